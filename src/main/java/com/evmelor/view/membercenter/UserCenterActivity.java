/*
 * Builds the member-centre screen in code and fills it with the player's name, wallet balance and
 * platform-coin balance. onCreate takes the container and title views set up by the base activity.
 * It then assembles a header (logo, name, account line and a two-column balance strip) and three
 * groups of white menu rows, and finally asks the pay service for the balances asynchronously. The
 * success callback parses a pipe-separated reply, stores the two amounts in static fields that any
 * instance or other class can read, and writes them into the strip. Every menu row shares one
 * click listener that routes by the row's view id, so each id set on a row must match a case in
 * that listener.
 */
package com.evmelor.view.membercenter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.view.base.BaseActivity;
import com.evmelor.view.common.NeedChangeValue;
import com.evmelor.view.login.FindPwdActivity;

/**
 * @ClassName UserCenterActivity.java
 * @Description 用户中心
 */
public class UserCenterActivity extends BaseActivity {
	/**
	 * Platform-coin balance from the last successful balance reply. Being static, it outlives this
	 * activity, is shared by every instance, and keeps its old value when a request fails or
	 * returns an error code.
	 */
	public static float YLMoney = 0;
	/**
	 * Wallet balance from the last successful reply, kept under the same static rules as YLMoney.
	 */
	public static float UserMoney = 0;
	/**
	 * Held as a field because the balance callback fills it after onCreate has returned; it shows
	 * no text until that callback succeeds.
	 */
	private TextView qianBaoValue;
	/**
	 * Platform-coin counterpart of qianBaoValue, filled by the same callback.
	 */
	private TextView pTBiValue;
	/**
	 * Copied once when the instance is constructed, so a later change to NeedChangeValue does not
	 * restyle a screen that already exists. Only the value 17 changes anything here: it swaps the
	 * flat header colour for an image.
	 */
	int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;

	/**
	 * Builds the whole view tree by hand, shows it, then starts the balance request. The lookups
	 * of ids 100, 1012 and 201 must come after super.onCreate because they search the hierarchy
	 * that call produces. title is used without a null check, so a missing id throws here. The
	 * header is 200dp tall: a 150dp account area stacked over a 50dp balance strip.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建最外层布局
		LinearLayout outLayout = (LinearLayout) findViewById(100);
		TextView title = (TextView) findViewById(1012);
		title.setText("个人中心");

		// 创建主布局
		LinearLayout mainlaLayout = (LinearLayout) findViewById(201);

		// 创建Head布局
		LinearLayout headLayout = new LinearLayout(this);
		headLayout.setOrientation(LinearLayout.VERTICAL);
		// Only platform 17 gets the bitmap background; every other platform number gets the solid
		// green.
		if (SDK_platformNumber == 17) {
			headLayout.setBackgroundDrawable(getLogoDrawable("grz_bg.png"));
		} else {
			headLayout.setBackgroundColor(Color.parseColor("#99d563"));
		}
		// The 200dp height is exactly the 150dp account block plus the 50dp money strip added to
		// this vertical layout below.
		LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(200));

		// 创建Head
		// 帐号、账户、余额、钱包布局
		RelativeLayout accoutLayout = new RelativeLayout(this);
		// The id lets the logo and name block name this layout in their positioning rules.
		accoutLayout.setId(2011);
		RelativeLayout.LayoutParams accoutLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(150));
		// 帐号logo
		ImageView headImg = new ImageView(this);
		headImg.setId(2012);
		headImg.setBackgroundDrawable(getLogoDrawable("logo_icon.png"));
		RelativeLayout.LayoutParams headImgParams = new RelativeLayout.LayoutParams(
				dip2px(80), dip2px(80));
		// CENTER_HORIZONTAL is a yes/no rule, and RelativeLayout only checks that its value is
		// non-zero, so passing the parent's id works like TRUE. The same holds for every
		// CENTER_VERTICAL and ALIGN_PARENT_* rule in this method.
		headImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				accoutLayout.getId());
		headImgParams.topMargin = dip2px(10);

		// 账户、账号布局
		LinearLayout roleAccountLayout = new LinearLayout(this);
		roleAccountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		roleAccountLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams roleAccountLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, dip2px(80));
		roleAccountLayoutParams.leftMargin = dip2px(10);
		// BELOW needs the logo's id, which is why headImg received 2012 before this rule. The logo
		// and the name block must also both be children of accoutLayout, as they are once added
		// below.
		roleAccountLayoutParams.addRule(RelativeLayout.BELOW, headImg.getId());
		roleAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				accoutLayout.getId());

		TextView roleText = new TextView(this);
		roleText.setId(2013);
		// An empty role name falls back to the account name. The check uses "".equals, so a null
		// role name is passed to setText unchanged rather than replaced.
		String RoleName = SDKInstace.uEntity.getRoleName();
		// 没有角色名时显示用户名
		roleText.setText("".equals(RoleName)?SDKInstace.uEntity.getUserName():RoleName);
		roleText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams roleTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		TextView accoutText = new TextView(this);
		accoutText.setId(2014);
		accoutText.setTextColor(Color.BLACK);
		// The role line above may show the same user name when no role name exists; this line
		// always shows it with a label.
		accoutText.setText("账号:"+SDKInstace.uEntity.getUserName());
		RelativeLayout.LayoutParams accoutTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The 20dp gap separates the role line from the account line inside the fixed 80dp block.
		accoutTextParams.topMargin = dip2px(20);
		roleAccountLayout.addView(roleText, roleTextParams);
		roleAccountLayout.addView(accoutText, accoutTextParams);
		// 钱包、平台布局
		LinearLayout moneyLayout = new LinearLayout(this);
		moneyLayout.setGravity(Gravity.CENTER_VERTICAL);
		moneyLayout.setBackgroundColor(Color.parseColor("#000000"));
		// An alpha of 30 out of 255 turns the black fill into a faint shade over the header
		// background. mutate() gives this drawable its own state, so the alpha change does not
		// reach other drawables that share its constant state.
		moneyLayout.getBackground().mutate().setAlpha(30);
		LinearLayout.LayoutParams moneyLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		// 钱包布局
		LinearLayout qianBaoLayout = new LinearLayout(this);
		qianBaoLayout.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		qianBaoLayout.setOrientation(LinearLayout.VERTICAL);
		// A width of 0 with weight 1 on both columns makes them split the space left after the 1dp
		// divider equally, however long their texts are.
		LinearLayout.LayoutParams qianBaoLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		qianBaoLayoutParams.weight = 1;
		qianBaoValue = new TextView(this);
		qianBaoValue.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams qianBaoValueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		qianBaoValue.setGravity(Gravity.CENTER);

		TextView qianBaoText = new TextView(this);
		qianBaoText.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams qianBaoTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		qianBaoText.setText("钱包");
		qianBaoText.setGravity(Gravity.CENTER);
		qianBaoLayout.addView(qianBaoValue, qianBaoValueParams);
		qianBaoLayout.addView(qianBaoText, qianBaoTextParams);
		// 中间线
		View line = new View(this);
		line.setBackgroundColor(Color.parseColor("#CDCDCD"));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				dip2px(1), dip2px(30));
		// 平台布局
		LinearLayout pTBiLayout = new LinearLayout(this);
		pTBiLayout.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		pTBiLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams pTBiLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		pTBiLayoutParams.weight = 1;
		pTBiValue = new TextView(this);
		pTBiValue.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams pTBiValueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pTBiValue.setGravity(Gravity.CENTER);

		TextView pTBiText = new TextView(this);
		pTBiText.setGravity(Gravity.CENTER);
		pTBiText.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams pTBiTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pTBiText.setText("平台币");

		pTBiLayout.addView(pTBiValue, pTBiValueParams);
		pTBiLayout.addView(pTBiText, pTBiTextParams);
		// The order of these calls sets the order from left to right: wallet, divider, platform
		// coin.
		moneyLayout.addView(qianBaoLayout, qianBaoLayoutParams);
		moneyLayout.addView(line, lineParams);
		moneyLayout.addView(pTBiLayout, pTBiLayoutParams);

		accoutLayout.addView(headImg, headImgParams);
		accoutLayout.addView(roleAccountLayout, roleAccountLayoutParams);

		headLayout.addView(accoutLayout, accoutLayoutParams);
		headLayout.addView(moneyLayout, moneyLayoutParams);

		// 创建AllBody（平台币、账号信息、客服、礼包）
		LinearLayout bodyLinLayout = new LinearLayout(this);
		bodyLinLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams bodyLinLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The 10dp top margin leaves a gap between the header and the first visible menu group.
		bodyLinLayoutParams.topMargin = dip2px(10);

		// 平台币菜单项
		RelativeLayout pTBLiLayout = new RelativeLayout(this);
		// Each row's id is the routing key that clickListener switches on, so 301 here must match
		// case 301 there. The listener field is already set, because instance field initialisers
		// run before onCreate.
		pTBLiLayout.setOnClickListener(clickListener);
		// With no box app configured, the recharge row is GONE and takes no space, so its 10dp
		// margin also disappears and the account group becomes the first row group.
		if (!NeedChangeValue.ishaveBox) {
			pTBLiLayout.setVisibility(View.GONE);
		}
		pTBLiLayout.setId(301);
		pTBLiLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams pTBLiLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		pTBLiLayoutParams.topMargin = dip2px(10);

		ImageView PTBImg = new ImageView(this);
		PTBImg.setId(3011);
		PTBImg.setBackgroundDrawable(getLogoDrawable("ptb.png"));
		RelativeLayout.LayoutParams PTBImgParams = new RelativeLayout.LayoutParams(
				dip2px(30), dip2px(30));
		// Every row uses the same pattern: a 30dp icon 15dp from the left, text 10dp to its right,
		// an 8dp by 15dp arrow 15dp from the right, all centred vertically in a 50dp row.
		PTBImgParams.leftMargin = dip2px(15);
		PTBImgParams
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT, pTBLiLayout.getId());
		PTBImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				pTBLiLayout.getId());

		TextView pTBpayText = new TextView(this);
		pTBpayText.setId(3012);
		pTBpayText.setGravity(Gravity.CENTER_VERTICAL);
		pTBpayText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams pTBpayTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pTBpayText.setText("钱包充值");
		pTBpayTextParams.leftMargin = dip2px(10);
		// The text fills the row's height and centres itself by gravity, so it lines up with the
		// icon without its own centring rule.
		pTBpayTextParams.addRule(RelativeLayout.RIGHT_OF, PTBImg.getId());

		ImageView PTBTo = new ImageView(this);
		PTBTo.setId(3013);
		PTBTo.setBackgroundDrawable(getLogoDrawable("to.png"));
		RelativeLayout.LayoutParams PTBToParams = new RelativeLayout.LayoutParams(
				dip2px(8), dip2px(15));
		PTBToParams.rightMargin = dip2px(15);
		PTBToParams.addRule(RelativeLayout.CENTER_VERTICAL, pTBLiLayout.getId());
		PTBToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				pTBLiLayout.getId());

		pTBLiLayout.addView(PTBImg, PTBImgParams);
		pTBLiLayout.addView(pTBpayText, pTBpayTextParams);
		pTBLiLayout.addView(PTBTo, PTBToParams);

		// 账号信息菜单项
		LinearLayout accountInfoLayout = new LinearLayout(this);
		accountInfoLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams accountInfoLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		accountInfoLayoutParams.topMargin = dip2px(10);

		// 修改密码菜单项
		RelativeLayout PwdAlertLiLayout = new RelativeLayout(this);
		PwdAlertLiLayout.setOnClickListener(clickListener);
		PwdAlertLiLayout.setId(401);
		PwdAlertLiLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams PwdAlertLiLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		PwdAlertLiLayoutParams.topMargin = dip2px(10);

		ImageView PwdImg = new ImageView(this);
		PwdImg.setId(4011);
		PwdImg.setBackgroundDrawable(getLogoDrawable("alertpwd.png"));
		RelativeLayout.LayoutParams PwdImgParams = new RelativeLayout.LayoutParams(
				dip2px(30), dip2px(30));
		PwdImgParams.leftMargin = dip2px(15);
		PwdImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				PwdAlertLiLayout.getId());
		PwdImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				PwdAlertLiLayout.getId());

		TextView PwdText = new TextView(this);
		PwdText.setId(4012);
		PwdText.setGravity(Gravity.CENTER_VERTICAL);
		PwdText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams PwdTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		PwdText.setText("修改密码");
		PwdTextParams.leftMargin = dip2px(10);
		PwdTextParams.addRule(RelativeLayout.RIGHT_OF, PwdImg.getId());

		ImageView PwdTo = new ImageView(this);
		PwdTo.setId(4013);
		PwdTo.setBackgroundDrawable(getLogoDrawable("to.png"));
		RelativeLayout.LayoutParams PwdToParams = new RelativeLayout.LayoutParams(
				dip2px(8), dip2px(15));
		PwdToParams.rightMargin = dip2px(15);
		PwdToParams.addRule(RelativeLayout.CENTER_VERTICAL,
				PwdAlertLiLayout.getId());
		PwdToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				PwdAlertLiLayout.getId());

		// The bottom divider is inset 15dp on both sides and aligned to the bottom edge of the
		// 50dp row, so it lies inside the row rather than adding height.
		View geLine = new View(this);
		geLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams geLineParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));
		geLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
		geLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				PwdAlertLiLayout.getId());

		PwdAlertLiLayout.addView(PwdImg, PwdImgParams);
		PwdAlertLiLayout.addView(PwdText, PwdTextParams);
		PwdAlertLiLayout.addView(PwdTo, PwdToParams);
		// The divider is added last, so it draws over the row's other children where they overlap.
		PwdAlertLiLayout.addView(geLine, geLineParams);

		// 找回密码
		RelativeLayout forGetLiLayout = new RelativeLayout(this);
		// Id 501 routes to FindPwdActivity in clickListener.
		forGetLiLayout.setOnClickListener(clickListener);
		forGetLiLayout.setId(501);
		forGetLiLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams forGetLiLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		forGetLiLayoutParams.topMargin = dip2px(10);

		ImageView forGetPwdImg = new ImageView(this);
		forGetPwdImg.setId(5011);
		forGetPwdImg.setBackgroundDrawable(getLogoDrawable("forgetpwd.png"));
		RelativeLayout.LayoutParams forGetPwdImgParams = new RelativeLayout.LayoutParams(
				dip2px(30), dip2px(30));
		forGetPwdImgParams.leftMargin = dip2px(15);
		forGetPwdImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				forGetLiLayout.getId());
		forGetPwdImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				forGetLiLayout.getId());

		TextView forGetPwdText = new TextView(this);
		forGetPwdText.setId(5012);
		forGetPwdText.setGravity(Gravity.CENTER_VERTICAL);
		forGetPwdText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams forGetPwdTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		forGetPwdText.setText("找回密码");
		forGetPwdTextParams.leftMargin = dip2px(10);
		forGetPwdTextParams.addRule(RelativeLayout.RIGHT_OF,
				forGetPwdImg.getId());

		ImageView forGetPwdTo = new ImageView(this);
		forGetPwdTo.setId(5013);
		forGetPwdTo.setBackgroundDrawable(getLogoDrawable("to.png"));
		RelativeLayout.LayoutParams forGetPwdToParams = new RelativeLayout.LayoutParams(
				dip2px(8), dip2px(15));
		forGetPwdToParams.rightMargin = dip2px(15);
		forGetPwdToParams.addRule(RelativeLayout.CENTER_VERTICAL,
				forGetLiLayout.getId());
		forGetPwdToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				forGetLiLayout.getId());

		View forGetgeLine = new View(this);
		forGetgeLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams forGetgeLineParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));
		forGetgeLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
		forGetgeLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				forGetLiLayout.getId());

		forGetLiLayout.addView(forGetPwdImg, forGetPwdImgParams);
		forGetLiLayout.addView(forGetPwdText, forGetPwdTextParams);
		forGetLiLayout.addView(forGetPwdTo, forGetPwdToParams);
		forGetLiLayout.addView(forGetgeLine, forGetgeLineParams);

		// 设置账号安全项
		RelativeLayout setAccountLayout = new RelativeLayout(this);
		// Id 601 routes to SetAccountSafeActivity in clickListener.
		setAccountLayout.setOnClickListener(clickListener);
		setAccountLayout.setId(601);
		setAccountLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams setAccountLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		setAccountLayoutParams.topMargin = dip2px(10);

		ImageView setAccountImg = new ImageView(this);
		setAccountImg.setId(6011);
		setAccountImg.setBackgroundDrawable(getLogoDrawable("account.png"));
		RelativeLayout.LayoutParams setAccountImgParams = new RelativeLayout.LayoutParams(
				dip2px(30), dip2px(30));
		setAccountImgParams.leftMargin = dip2px(15);
		setAccountImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				setAccountLayout.getId());
		setAccountImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				setAccountLayout.getId());

		TextView setAccountText = new TextView(this);
		setAccountText.setId(6012);
		setAccountText.setGravity(Gravity.CENTER_VERTICAL);
		setAccountText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams setAccountTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setAccountText.setText("设置账号安全方式");
		setAccountTextParams.leftMargin = dip2px(10);
		setAccountTextParams.addRule(RelativeLayout.RIGHT_OF,
				setAccountImg.getId());

		ImageView setAccountTo = new ImageView(this);
		setAccountTo.setId(6013);
		setAccountTo.setBackgroundDrawable(getLogoDrawable("to.png"));
		RelativeLayout.LayoutParams setAccountToParams = new RelativeLayout.LayoutParams(
				dip2px(8), dip2px(15));
		setAccountToParams.rightMargin = dip2px(15);
		setAccountToParams.addRule(RelativeLayout.CENTER_VERTICAL,
				setAccountLayout.getId());
		setAccountToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				setAccountLayout.getId());

		View setAccountLine = new View(this);
		setAccountLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams setAccountLineParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));
		setAccountLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
		setAccountLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				setAccountLayout.getId());

		setAccountLayout.addView(setAccountImg, setAccountImgParams);
		setAccountLayout.addView(setAccountText, setAccountTextParams);
		setAccountLayout.addView(setAccountTo, setAccountToParams);
		setAccountLayout.addView(setAccountLine, setAccountLineParams);

		// 完善信息项
		RelativeLayout importLayout = new RelativeLayout(this);
		// Id 701 routes to ImportInfo. As the last row in its group it gets no bottom divider,
		// like the last row of the service group.
		importLayout.setOnClickListener(clickListener);
		importLayout.setId(701);
		importLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams importLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		importLayoutParams.topMargin = dip2px(10);

		ImageView importImg = new ImageView(this);
		importImg.setId(7011);
		importImg.setBackgroundDrawable(getLogoDrawable("impotinfo.png"));
		RelativeLayout.LayoutParams importImgParams = new RelativeLayout.LayoutParams(
				dip2px(30), dip2px(30));
		importImgParams.leftMargin = dip2px(15);
		importImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				importLayout.getId());
		importImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				importLayout.getId());

		TextView importText = new TextView(this);
		importText.setId(7012);
		importText.setGravity(Gravity.CENTER_VERTICAL);
		importText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams importParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		importText.setText("完善个人资料");
		importParams.leftMargin = dip2px(10);
		importParams.addRule(RelativeLayout.RIGHT_OF, importImg.getId());

		ImageView importTo = new ImageView(this);
		importTo.setId(7013);
		importTo.setBackgroundDrawable(getLogoDrawable("to.png"));
		RelativeLayout.LayoutParams importToParams = new RelativeLayout.LayoutParams(
				dip2px(8), dip2px(15));
		importToParams.rightMargin = dip2px(15);
		importToParams.addRule(RelativeLayout.CENTER_VERTICAL,
				importLayout.getId());
		importToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				importLayout.getId());

		importLayout.addView(importImg, importImgParams);
		importLayout.addView(importText, importParams);
		importLayout.addView(importTo, importToParams);

		// The order of these calls is the order of the rows from top to bottom; each row keeps its
		// own 10dp top margin.
		accountInfoLayout.addView(PwdAlertLiLayout, PwdAlertLiLayoutParams);
		accountInfoLayout.addView(forGetLiLayout, forGetLiLayoutParams);
		accountInfoLayout.addView(setAccountLayout, setAccountLayoutParams);
		accountInfoLayout.addView(importLayout, importLayoutParams);

		// 客服、礼包、消息
		LinearLayout KeFu_Gift_LunTan_Layout = new LinearLayout(this);
		KeFu_Gift_LunTan_Layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams KeFu_Gift_LunTan_LayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		KeFu_Gift_LunTan_LayoutParams.topMargin = dip2px(10);

		// 客服中心
		RelativeLayout kefuLiLayout = new RelativeLayout(this);
		// Id 801 routes to KeFuActivity in clickListener.
		kefuLiLayout.setOnClickListener(clickListener);
		kefuLiLayout.setId(801);
		kefuLiLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams kefuLiLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		kefuLiLayoutParams.topMargin = dip2px(10);

		ImageView keFuImg = new ImageView(this);
		keFuImg.setId(8011);
		keFuImg.setBackgroundDrawable(getLogoDrawable("kefu.png"));
		RelativeLayout.LayoutParams keFuImgParams = new RelativeLayout.LayoutParams(
				dip2px(30), dip2px(30));
		keFuImgParams.leftMargin = dip2px(15);
		keFuImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				kefuLiLayout.getId());
		keFuImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				kefuLiLayout.getId());

		TextView keFuText = new TextView(this);
		keFuText.setId(8012);
		keFuText.setGravity(Gravity.CENTER_VERTICAL);
		keFuText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams keFuTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		keFuText.setText("客服中心");
		keFuTextParams.leftMargin = dip2px(10);
		keFuTextParams.addRule(RelativeLayout.RIGHT_OF, keFuImg.getId());

		ImageView keFuTo = new ImageView(this);
		keFuTo.setId(8013);
		keFuTo.setBackgroundDrawable(getLogoDrawable("to.png"));
		RelativeLayout.LayoutParams keFuToParams = new RelativeLayout.LayoutParams(
				dip2px(8), dip2px(15));
		keFuToParams.rightMargin = dip2px(15);
		keFuToParams.addRule(RelativeLayout.CENTER_VERTICAL,
				kefuLiLayout.getId());
		keFuToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				kefuLiLayout.getId());

		View keFuLine = new View(this);
		keFuLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams keFuLineParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));
		keFuLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
		keFuLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				kefuLiLayout.getId());

		kefuLiLayout.addView(keFuImg, keFuImgParams);
		kefuLiLayout.addView(keFuText, keFuTextParams);
		kefuLiLayout.addView(keFuTo, keFuToParams);
		kefuLiLayout.addView(keFuLine, keFuLineParams);

		// 礼包中心
		RelativeLayout GiftLiLayout = new RelativeLayout(this);
		// Id 901 routes to GiftCenterActivity in clickListener.
		GiftLiLayout.setOnClickListener(clickListener);
		GiftLiLayout.setId(901);
		GiftLiLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams GiftLiLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		GiftLiLayoutParams.topMargin = dip2px(10);

		ImageView GiftImg = new ImageView(this);
		GiftImg.setId(9011);
		GiftImg.setBackgroundDrawable(getLogoDrawable("gift2.png"));
		RelativeLayout.LayoutParams GiftImgParams = new RelativeLayout.LayoutParams(
				dip2px(30), dip2px(30));
		GiftImgParams.leftMargin = dip2px(15);
		GiftImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				GiftLiLayout.getId());
		GiftImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				GiftLiLayout.getId());

		TextView GiftText = new TextView(this);
		GiftText.setId(9012);
		GiftText.setGravity(Gravity.CENTER_VERTICAL);
		GiftText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams GiftTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		GiftText.setText("礼包中心");
		GiftTextParams.leftMargin = dip2px(10);
		GiftTextParams.addRule(RelativeLayout.RIGHT_OF, GiftImg.getId());

		ImageView giftPwdTo = new ImageView(this);
		giftPwdTo.setId(9013);
		giftPwdTo.setBackgroundDrawable(getLogoDrawable("to.png"));
		RelativeLayout.LayoutParams giftToParams = new RelativeLayout.LayoutParams(
				dip2px(8), dip2px(15));
		giftToParams.rightMargin = dip2px(15);
		giftToParams.addRule(RelativeLayout.CENTER_VERTICAL,
				GiftLiLayout.getId());
		giftToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				GiftLiLayout.getId());

		View giftgeLine = new View(this);
		giftgeLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams giftgeLineParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));
		giftgeLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
		giftgeLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				GiftLiLayout.getId());

		GiftLiLayout.addView(GiftImg, GiftImgParams);
		GiftLiLayout.addView(GiftText, GiftTextParams);
		GiftLiLayout.addView(giftPwdTo, giftToParams);
		GiftLiLayout.addView(giftgeLine, giftgeLineParams);

		// 消息中心
		RelativeLayout LuntanLayout = new RelativeLayout(this);
		// Id 1001 routes to MessageCenterActivity in clickListener.
		LuntanLayout.setOnClickListener(clickListener);
		LuntanLayout.setId(1001);
		LuntanLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams LuntanLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
		LuntanLayoutParams.topMargin = dip2px(10);

		ImageView luntanImg = new ImageView(this);
		luntanImg.setId(1011);
		luntanImg.setBackgroundDrawable(getLogoDrawable("luntan.png"));
		RelativeLayout.LayoutParams luntanImgParams = new RelativeLayout.LayoutParams(
				dip2px(30), dip2px(30));
		luntanImgParams.leftMargin = dip2px(15);
		luntanImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				setAccountLayout.getId());
		luntanImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				setAccountLayout.getId());

		TextView luntanText = new TextView(this);
		luntanText.setId(1012);
		luntanText.setGravity(Gravity.CENTER_VERTICAL);
		luntanText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams luntanTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		luntanText.setText("消息中心");
		luntanTextParams.leftMargin = dip2px(10);
		luntanTextParams.addRule(RelativeLayout.RIGHT_OF, luntanImg.getId());

		ImageView luntanTo = new ImageView(this);
		luntanTo.setId(1013);
		luntanTo.setBackgroundDrawable(getLogoDrawable("to.png"));
		RelativeLayout.LayoutParams luntanToParams = new RelativeLayout.LayoutParams(
				dip2px(8), dip2px(15));
		luntanToParams.rightMargin = dip2px(15);
		luntanToParams.addRule(RelativeLayout.CENTER_VERTICAL,
				LuntanLayout.getId());
		luntanToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				LuntanLayout.getId());

		LuntanLayout.addView(luntanImg, luntanImgParams);
		LuntanLayout.addView(luntanText, luntanTextParams);
		LuntanLayout.addView(luntanTo, luntanToParams);

		KeFu_Gift_LunTan_Layout.addView(kefuLiLayout, kefuLiLayoutParams);
		KeFu_Gift_LunTan_Layout.addView(GiftLiLayout, GiftLiLayoutParams);
		KeFu_Gift_LunTan_Layout.addView(LuntanLayout, LuntanLayoutParams);

		// Order of the body from top: recharge row (possibly GONE), account group, service group.
		bodyLinLayout.addView(pTBLiLayout, pTBLiLayoutParams);
		bodyLinLayout.addView(accountInfoLayout, accountInfoLayoutParams);
		bodyLinLayout.addView(KeFu_Gift_LunTan_Layout,
				KeFu_Gift_LunTan_LayoutParams);

		mainlaLayout.addView(headLayout, headLayoutParams);
		mainlaLayout.addView(bodyLinLayout, bodyLinLayoutParams);

		// Shows outLayout with everything built above. The balance TextViews are already in it, so
		// the callback only has to set their text.
		setContentView(outLayout);
		// 获取用户账户余额和平台币余额业务逻辑
		PayHttpBiz.GetUserMoney(new HttpDataCallBack() {

			// Expects a reply shaped like code|wallet|coins. indexOf('|') > 0 requires a separator
			// after at least one character. A reply with no '|' or one starting with '|' goes
			// straight to the generic failure dialog. Because this sets TextViews directly, and
			// Android allows that only on the main thread, the callback must be delivered there.
			@Override
			public void HttpSuccess(String _result) {
				if (_result.indexOf('|') > 0) {
					// The -1 limit keeps trailing empty fields, so the array has one element per
					// separator plus one. For example "0|12.6|3" gives ["0","12.6","3"], and
					// "0|12.6|" gives ["0","12.6",""].
					String[] ReturnInfo = _result.split("\\|", -1);
					int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
					// A non-negative leading code counts as success: "0|12.6|3" sets the wallet to
					// 12.6 and the platform coins to 3.0. A negative code skips the balances and
					// shows the second field as the reason.
					if (errNum >= 0) {
						UserMoney = Float.valueOf(ReturnInfo[1]);
						YLMoney = Float.valueOf(ReturnInfo[2]);
						System.out.println("账户余额：" + UserMoney);
						System.out.println("示例平台币：" + YLMoney);
						
						// "%.0f" prints the amount with no decimals, rounding half up, so 12.6
						// shows as "13元" and 3.0 as "3元"; the statics keep the unrounded values.
						pTBiValue.setText((String.format("%.0f", YLMoney))+"元");
						qianBaoValue.setText((String.format("%.0f", UserMoney))+"元");
					} else {
						CommonControl.MsgBoxShow("失败", "原因：" + ReturnInfo[1],
								UserCenterActivity.this);
					}
				} else {
					// Reached for replies such as "" or "|x", where indexOf returns -1 or 0.
					CommonControl.MsgBoxShow("失败", "原因：信息提交失败",
							UserCenterActivity.this);
				}
			}

			
			// Does nothing: no message is shown, the strip stays blank, and the static balances
			// keep whatever they held before.
			@Override
			public void HttpFail(int ErrCode) {
			}
		});
	}

	/**
	 * 列表的点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		// Only the menu rows carry this listener, so v is always one of them and its id picks the
		// screen to open. Any id without a case falls through to default and does nothing.
		public void onClick(View v) {
			switch (v.getId()) {

			case 301:
				// Builds an explicit intent for a component whose package and class come from
				// NeedChangeValue, so the target can be an activity in another app.
				ComponentName componetName = new ComponentName(NeedChangeValue.BoxName, NeedChangeValue.PayActivityName);
				try {
					Intent intent = new Intent();
					intent.setComponent(componetName); // 设置组件名称
					// Passes the session's user name, user id and box token from
					// SDKInstace.uEntity along with a fixed BoxOrSDK value of 2 for the receiving
					// screen to read.
					intent.putExtra("BoxOrSDK", 2);
					intent.putExtra("username", SDKInstace.uEntity.getUserName());
					intent.putExtra("userId", SDKInstace.uEntity.getUserID());
					intent.putExtra("BoxToken", SDKInstace.uEntity.getBoxToken());
					// If the target cannot be started, for example because it is not installed,
					// the exception is caught and logged and GiftBoxActivity opens instead. Any
					// exception raised earlier in this try block is handled the same way.
					startActivity(intent);
				} catch (Exception Ex) {
					Log.i("UserCenterActivity", Ex.toString());
					startActivity(new Intent(UserCenterActivity.this,
							GiftBoxActivity.class));
				}
				break;
			// Each of the remaining cases opens one screen with a plain explicit intent and no
			// extras.
			case 401:
				startActivity(new Intent(UserCenterActivity.this,
						AlertPwdActivity.class));
				break;
			case 501:
				startActivity(new Intent(UserCenterActivity.this,
						FindPwdActivity.class));
				break;
			case 601:
				startActivity(new Intent(UserCenterActivity.this,
						SetAccountSafeActivity.class));
				break;
			case 701:
				startActivity(new Intent(UserCenterActivity.this,
						ImportInfo.class));
				break;
			case 801:
				startActivity(new Intent(UserCenterActivity.this,
						KeFuActivity.class));
				break;
			case 901:
				startActivity(new Intent(UserCenterActivity.this,
						GiftCenterActivity.class));
				break;
			case 1001:
				startActivity(new Intent(UserCenterActivity.this,
						MessageCenterActivity.class));
				break;
			default:
				break;
			}
		}
	};
}
