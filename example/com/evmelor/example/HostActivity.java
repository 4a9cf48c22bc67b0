/*
 * Plays the game's side of the SDK. onCreate initialises the SDK with this activity and asks for
 * the login panel only inside InitSuccess, so the panel is never requested before init reports
 * success. Each callback, including the three login outcomes, goes through log into the public
 * list that ExampleHostRun polls.
 */
package com.evmelor.example;

import android.app.Activity;
import android.os.Bundle;

import com.evmelor.callback.InitCallBack;
import com.evmelor.callback.MemberLoginCallBack;
import com.evmelor.core.SDKInstace;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part and no more: initialise the SDK, open the login panel once it is ready, and
 * log each callback the SDK sends.
 */
public class HostActivity extends Activity {
    /**
     * ExampleHostRun reads this list on the test thread. Entries keep the order in which the SDK
     * called back.
     */
    public final List<String> callbacks = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing else here starts the login flow, so an InitFail leaves the host with only that
        // one entry.
        SDKInstace.SDKInitialize(this, 0, new InitCallBack() {
            @Override
            public void InitSuccess(int code) {
                log("InitSuccess(" + code + ")");
                SDKInstace.MemberRegLoginPanel(true, new MemberLoginCallBack() {
                    @Override
                    public void Success(long userid, String token) {
                        log("Login Success(" + userid + ", " + token + ")");
                    }

                    @Override
                    public void Canel() {
                        log("Login Canel()");
                    }

                    @Override
                    public void Fail(String msg) {
                        log("Login Fail(" + msg + ")");
                    }
                });
            }

            @Override
            public void InitFail(int code) {
                log("InitFail(" + code + ")");
            }
        });
    }

    /**
     * Each callback is both recorded and printed, so a run shows callbacks live as well as in the
     * final summary.
     */
    private void log(String callback) {
        callbacks.add(callback);
        System.out.println("[host] " + callback);
    }
}
