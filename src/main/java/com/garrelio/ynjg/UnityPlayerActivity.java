/*
 * Hosts the Unity player as the app's main activity and bridges calls from game scripts to the
 * OUniApi game SDK for login, role reporting, payment, logout and exit. Results go back to Unity
 * as strings sent to the _AppRoot object's OnNativeMessage method, tagged with prefixes such as
 * AuthSuccess# or VoiceResultEvent#. onCreate sets up a persisted random id, fullscreen mode,
 * cleanup of stale metadata, the player, a splash dialog, notch detection and a temperature
 * listener, then starts the SDK. Lifecycle callbacks are forwarded to the player, the SDK or both.
 * The user name captured on login is shared state that role reports and payments read, so those
 * calls rely on a prior successful login.
 */
package com.garrelio.ynjg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.dranolix.gamesdk.callback.OUniExitCallBack;
import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.callback.OUniLogoutCallBack;
import com.dranolix.gamesdk.callback.OUniPayCallBack;
import com.dranolix.gamesdk.model.params.OUniPayParams;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.dranolix.gamesdk.model.params.OUniUserInfo;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity
implements IUnityPlayerLifecycleEvents, SensorEventListener
{

	private static int subChannelId = 0;
	private static String logTag = "SdkTag";
	/**
	 * Cached copy of the persisted id, filled in onCreate; the string "0" means none has been
	 * stored yet.
	 */
	private static String imei = "0";

	/**
	 * 1 << 10 is 1024; onRequestPermissionsResult matches this code to recognise the microphone
	 * request.
	 */
	private final static int PERMISSION_REQUEST_CODE = 1 << 10;

	protected UnityPlayer mUnityPlayer;

	public void RequestVoicePermissions()
	{
		// The answer arrives asynchronously in onRequestPermissionsResult, which reports it to
		// Unity as a VoiceResultEvent message.
		requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
	}

	public float GetScreenBrightness()
	{
		float brightness = 0.5f;
		try{
			// The system setting is an integer on a 0 to 255 scale, so dividing gives 0.0 to 1.0;
			// for example 128 gives about 0.502. If the read throws, the 0.5 default is returned.
			brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)/255.0f;
		}
		catch (Exception e)
		{

		}
		return brightness;
	}

	public String GetSDKTag()
	{
		String tag = "";
		return tag;
	}

	public String getImei(){
		// The preference file and key are both named imei; "0" comes back when nothing was stored,
		// which onCreate treats as absent.
		SharedPreferences sp = getSharedPreferences("imei", MODE_PRIVATE);
		String imei = sp.getString("imei", "0");
		return imei;
	}

	@SuppressLint("ApplySharedPref")
	public void setImei(String imei){
		SharedPreferences sp = getSharedPreferences("imei",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("imei", imei);
		// commit writes synchronously, so the value is persisted before the method returns; the
		// annotation silences the lint hint toward apply.
		editor.commit();
	}

	public void SetBuglyAppInfo(final String name, final String value)
	{
	}

	public void ShowQuitAlert()
	{
	}

	public void CallGameLog(final int value)
	{
	}

	public int getSubChannelId()
	{
		return subChannelId;
	}

	public void CallSDKLogin()
	{
		// runOnUiThread makes the SDK login run on the main thread whatever thread Unity calls
		// this from.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OUniApi.login(UnityPlayerActivity.this, new OUniLoginCallBack() {
					@Override
					public void onLoginSuccess(OUniUserInfo loginResult) {    //登录成功回调
						try {
							// login回调成功后，从OUniUserInfo获取用户数据
							String ouniToken = loginResult.getToken();
							String userName = loginResult.getUserName();
							String gameToken = loginResult.getGameToken();
							// Saved for later role reports and payments.
							mUserName = userName;
							JSONObject ext = new JSONObject();
							ext.put("userName", userName);
							ext.put("gameToken", gameToken);
							JSONObject ret = new JSONObject();
							ret.put("account", userName);
							ret.put("accessToken", ouniToken);
							// ext is nested as a JSON string rather than an object, so the Unity
							// side has to parse it a second time.
							ret.put("ext", ext.toString());
							// Example:
							// AuthSuccess#{"account":"u1","accessToken":"t","ext":"{\"userName\":\"u1\",\"gameToken\":\"g\"}"}.
							String msg = "AuthSuccess#" + ret.toString();
							Log.e("SdkTag", "AuthSuccess");
							UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", msg);
						} catch (Exception e) {
							// A JSON error is only logged, and Unity receives no message in that
							// case.
							Log.e("SdkTag", e.toString());
						}

					}

					// Failure and cancel send nothing to Unity, so the game gets no reply for
					// those outcomes.
					@Override
					public void onLoginFailed() {     //登录失败回调
					}

					@Override
					public void onLoginCanceled() {     //登录取消回调
					}

				});
			}
		});

	}

    public void CallSDKLoginFinsh(String params)
    {
    }

    public void CallSDKLogout()
    {
		// The logout result reaches Unity through the callback registered in initSdk, not here.
		OUniApi.logoutAccount();
    }

	public void CallSDKShowMenu()
	{
	}

	public void CallSDKHideMenu()
	{
	}

	public void CallSDKSendData(String params) {

		Log.e(logTag, "CallSDKSendData:111111111 "+params);
		try{
			JSONObject json = new JSONObject(params);
			int action = json.getInt("action"); //角色信息上传状态（0：创建，1：升级，2：登入）

			String roleId	= json.getString("role_id"); //角色ID
			String roleName	= json.getString("role_name"); //角色名
			String roleLevels = json.getString("role_level"); //角色等级
			String serverId = json.getString("server_id"); //服务器ID
			String serverName = json.getString("server_name"); //服务器名
			String vipLevel      = json.getString("vip_level"); //VIP等级

			// role_create_time is a millisecond string; dividing by 1000 gives seconds before the
			// int cast, e.g. 5000123 becomes 5000.
			int roltCreateTime = (int) (Long.parseLong(json.getString("role_create_time")) / 1000L); //用户角色创建时间（毫秒时间戳转为秒）

			String partyRoleName = json.getString("guildName"); //帮派或联盟名
			String partyRoleId = json.getString("guildId"); //帮派或联盟ID
			String jobId = json.getString("job");
			String rolePower = json.getString("power"); //角色战斗力
			// job must be numeric; a non-numeric value throws here and the catch below drops the
			// whole report.
			int type = Integer.parseInt(jobId);
			OUniRoleInfo mUniRoleInfo = new OUniRoleInfo();
			mUniRoleInfo.setRoleId(roleId);
			mUniRoleInfo.setRoleName(roleName);
			mUniRoleInfo.setServiceId(serverId);
			mUniRoleInfo.setServiceName(serverName);
			mUniRoleInfo.setRoleLevel(Integer.parseInt(roleLevels));
			mUniRoleInfo.setRoleCreateTime("" + roltCreateTime);
			mUniRoleInfo.setRolePower(rolePower);
			mUniRoleInfo.setBalance("0");
			mUniRoleInfo.setVipLevel(vipLevel);
			mUniRoleInfo.setPartyRoleId(partyRoleId);
			mUniRoleInfo.setPartyRoleName(partyRoleName);

			// Actions 0, 1 and 2 map to SDK submit types 1, 2 and 3; any other action builds the
			// role object but reports nothing.
			switch (action)
			{

				case 0://角色创建
					mUniRoleInfo.setSubmitType(1);
					OUniApi.setUserGameRole(UnityPlayerActivity.this,mUserName, mUniRoleInfo);
					break;
				case 1://等级变化
						mUniRoleInfo.setSubmitType(2);
					OUniApi.setUserGameRole(UnityPlayerActivity.this,mUserName, mUniRoleInfo);
					break;
				case 2://用户登录
					mUniRoleInfo.setSubmitType(3);
					OUniApi.setUserGameRole(UnityPlayerActivity.this,mUserName, mUniRoleInfo);
					break;
				default:
					break;
			}

		} catch (Exception e) {
			// A missing key or a bad number lands here; the stack trace is printed and nothing is
			// reported.
			e.printStackTrace();
		}
	}


	/**
	 * Written only by a successful login callback and read by role reports and both pay methods;
	 * null until then.
	 */
	private	String mUserName = null;
    /**
     * Builds the pre-payment request, e.g. {"path":"createorder","ext":"{\"user_name\":\"u1\"}"}.
     * With no login, org.json's put with a null value removes the key, so ext becomes {}.
     */
    public	String CallPreSDKPay()
	{
		JSONObject result = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("user_name", mUserName);
			result.put("path", "createorder");
			result.put("ext", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result.toString();
	}

	private final int START_GAME_SCREEN 		= 0; /*开始游戏*/
	private final int START_TUTORIAL 			= 1; /*开始教程*/
	private final int COMPLETE_TUTORIAL 		= 2; /*完成教程*/
	private final int START_RESOURCE 			= 3; /*开始下载完整资源*/
	private final int FINISH_RESOURCE 			= 4; /*完成下载完整资源*/
	private final int START_EXTRACTION 			= 5; /*开始拆分资源*/
	private final int FINISH_EXTRACTION 		= 6; /*完成拆分资源*/
	private final int START_CHARACTER_CREATION  = 7; /*开始角色创建*/
	private final int FINISH_CHARACTER_CREATION = 8; /*完成角色创建*/
	private final int ENTER_GAME_PLAY_SCENE     = 9; /*进入游戏*/

	/**
	 * The amount, order id, signature and extra come from the ext JSON, which must hold url,
	 * SubChannelId and an orderRsp object with fee, orderId and sign; several arguments such as
	 * userName and cpOrderId are not read.
	 */
	public void CallSDKPay(String userName, String productId, String productName, String productDesc, int itemCount, int itemPrice, int gold, int payType, String serverId,
			final String serverName, final String roleId, final String roleName, int matrixId, final String cpOrderId, String title, String ext, String cpSign) {
		Log.e(logTag, "CallSDKPay:ext " + ext + "  ordernum:" + title);
		try {

			JSONObject jsonObject = new JSONObject(ext);
			String callBackString = jsonObject.getString("url");
			callBackString=callBackString+"paynotify/**";
			String SubChannelId = jsonObject.getString("SubChannelId");
			JSONObject orderRsp = jsonObject.getJSONObject("orderRsp");
			double physicalPrice = orderRsp.getDouble("fee");//交易订单金额
			final String cpOrderNumber = orderRsp.getString("orderId");//交易订单号
			// The sign is upper-cased before being passed as the CP sign, e.g. ab12 becomes AB12.
			final String CPSign = orderRsp.getString("sign").toUpperCase();

			final OUniPayParams mOUniPayParams = new OUniPayParams();
			//设置用户名或ID
			mOUniPayParams.setUserName(mUserName);
			//订单总金额(元)
			mOUniPayParams.setAmount(physicalPrice);
			//游戏订单ID
			mOUniPayParams.setOrderId(cpOrderNumber);
			//游戏内角色名
			mOUniPayParams.setRoleName(roleName);
			//游戏内角色ID
			mOUniPayParams.setRoleId(roleId);
			//商品名称
			mOUniPayParams.setProductName(productName);
			//商品ID
			mOUniPayParams.setProductId(productId);
			//商品描述
			mOUniPayParams.setProductDesc(productDesc);
			//游戏服务器ID
			mOUniPayParams.setGameServerId(serverId);
			//游戏服务器名
			mOUniPayParams.setGameServerName(serverName);
			// The sub-channel id from ext travels as the order's extra field.
			mOUniPayParams.setExtra(SubChannelId);
			//人民币货币单位CNY
			mOUniPayParams.setCurrency("CNY");
			//服务器用于验签的字段
			mOUniPayParams.setCpSign(CPSign);
			//进入支付界面支付
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// All four payment outcomes have empty bodies, so nothing is sent back to
					// Unity from here.
					OUniApi.pay(UnityPlayerActivity.this, mOUniPayParams, new OUniPayCallBack() {
						@Override
						public void onPaySuccess() {
						}


						@Override
						public void onPayFailed() {
						}

						@Override
						public void onPayCancel() {
						}

						@Override
						public void onPayChecking() {
						}
					});
				}
			});
		} catch (JSONException e) {
			// A malformed ext reaches the caller as an unchecked exception instead of being
			// logged.
			throw new RuntimeException(e);
		}

	}

    public void CallSDKExit()
	{
		// The SDK runs its exit flow; the activity finishes only when the SDK calls onExit.
		OUniApi.exit(this, new OUniExitCallBack() {
			@Override
			public void onExit() {    //退出成功回调
				finish();
			}
		});
	}

    public boolean IsNotchScreen()
	{
		// Stays false until the callback in screenInfo reports a notch.
		return this.notchScreen;
	}

    private float deviceTemperature;

	public float GetDeviceTemperature()
	{
        // Last ambient temperature reading; it is 0 until the sensor first reports, and remains 0
        // if no reading ever arrives.
        return deviceTemperature;
	}

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 检查传感器类型是否为温度传感器
        if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            // 获取温度值
            float temperature = event.values[0];
            deviceTemperature = temperature;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

	public void CallSDKRestart()
	{
		// The launch intent with FLAG_ACTIVITY_CLEAR_TASK starts the app in a fresh task, then
		// System.exit ends this process at once.
		Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(mStartActivity);
		System.exit(0);
	}

	public void jumpWebView(final String url){
		Log.i("SdkTag", "jumpWebView url:" + url);
		// new Handler() binds to the calling thread's Looper, so the caller's thread needs one;
		// the URL goes to WebviewActivity under the url extra.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Bundle bundleObject = new Bundle();
				bundleObject.putSerializable("url", url);
				Intent intent = new Intent (UnityPlayerActivity.this, WebviewActivity.class);
				intent.putExtras (bundleObject);
				startActivity(intent);
			}
		});
	}

	/**
	 * Created and shown in onCreate, dismissed by hideSplash and onDestroy.
	 */
	public static SplashDialog mSplashDialog = null;
	public void hideSplash(){
		Log.i("SdkTag", "hideSplash :" );
		// The dialog is dismissed 1500 ms after this call.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				//延迟1.5秒，关闭splash
				mSplashDialog.dismiss();
			}
		},1500);
	}

	public int getAppVersion(){
		Log.i("SdkTag", "getAppVersion :" );
		//获取当前应用版本号
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

			int versionCode = 0;
			// Below API 28 the int versionCode is read. From 28 the long version code is cast to
			// int, which drops its upper 32 bits.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				versionCode = (int) packageInfo.getLongVersionCode();
				Log.i("SdkTag", "versionCode :" + versionCode);
			} else {
				versionCode = packageInfo.versionCode;
			}
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Failing to find the app's own package is rethrown as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Hex MD5 of the string's bytes in the default charset, e.g. abc gives
	 * 900150983cd24fb0d6963f7d28e17f72; returns null only if MD5 is unavailable.
	 */
	public static String md5String(String input) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] hashBytes = md.digest(input.getBytes());
			return bytesToHex(hashBytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xff turns a signed byte like -1 into 255, so toHexString yields ff
            // instead of ffffffff.
            String hex = Integer.toHexString(0xff & aByte);
            // Single-digit values are padded, e.g. 10 gives a and becomes 0a, keeping two
            // characters per byte.
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }


	private boolean notchScreen = false;
	/**
	 * Only ever sets the flag to true; a no-notch result leaves the default false.
	 */
	private void screenInfo() {
		NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
			@Override
			public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
				Log.i(logTag, "Is this screen notch? " + notchScreenInfo.hasNotch);
				if (notchScreenInfo.hasNotch) {
					notchScreen = true;
				}
			}
		});
	}

	/*****************************
	 * Lifecycle Methods
	 ****************************/
	@Override protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		super.onCreate(savedInstanceState);
		// On first run the stored value is "0", so a random UUID is generated and committed,
		// making the id stable across launches until app data is cleared.
		if("0".equals(imei = this.getImei())){
			imei = UUID.randomUUID().toString();
			setImei(imei);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			openFullScreenModel(this);
		}

        // The unity extra passes through the overridable hook and is written back before the
        // UnityPlayer is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);



		// Runs before the player is created, so a stale metadata file is already gone when it
		// starts.
		CheckGloablMeta();

        mUnityPlayer = new UnityPlayer(this, this);
		setContentView(mUnityPlayer);

		mUnityPlayer.requestFocus();

		mSplashDialog = new SplashDialog(this);
		mSplashDialog.show();

        screenInfo();
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Registered here and unregistered in onDestroy; readings land in onSensorChanged.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE), SensorManager.SENSOR_DELAY_NORMAL);

		// The SDK lifecycle starts once the player and splash are in place; initSdk then registers
		// the logout callback and runs auth.
		OUniApi.onCreate(this);

		initSdk();

	}

	private void initSdk()
	{
		// Switch-account and logout both send the same LogoutSuccess message, so Unity can't tell
		// them apart; logout failure sends nothing.
		OUniApi.registerLogoutCallBack(new OUniLogoutCallBack() {
			@Override
			public void onSwitch() {    //切换账号回调
				Log.d(logTag, "sdk Logout CallBack   onSwitch=========1====》 " );
				UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "LogoutSuccess");
			}

			@Override
			public void onLogoutSuccess() {   //注销账号回调
				Log.d(logTag, "sdk Logout CallBack   onLogoutSuccess=========2====》 " );
				UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "LogoutSuccess");
			}

			@Override
			public void onLogoutFail() {
				//注销失败
			}

		});
		// The auth outcome is only logged; Unity is not told.
		OUniApi.auth(this, null, new OUniAuthCallBack() {
			@Override
			public void onAuthSuccess() {
				Log.d(logTag, "sdk 初始化成功" );
			}

			@Override
			public void onAuthFailed() {
				Log.d(logTag, "sdk 初始化失败" );
			}
		});
	}

	private void CheckGloablMeta()
	{
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			long lastUpdateTime = packageInfo.lastUpdateTime; // 获取应用程序的最后更新时间

			File directory = this.getExternalFilesDir(null);
			File file = new File(directory, "il2cpp/Metadata/global-metadata.dat");
			if (file.exists())
			{
				long lastModifiedTime = file.lastModified(); // 获取文件的最后修改时间
				// The file is removed when it is older than the last install or update, e.g.
				// modified at 100 with an update at 200 means it is deleted.
				if (lastModifiedTime < lastUpdateTime)
				{
					Log.d(logTag, "=============》 Delete global-metadata.dat : " );
					file.delete(); // 删除文件
				}
			}
		}
		catch (Exception e)
		{
			// 获取包信息失败
		}
	}

	/**
	 * Called from onCreate only on API 28 and up, where layoutInDisplayCutoutMode exists;
	 * short-edges lets content extend into a display cutout.
	 */
	public void openFullScreenModel(Activity activity) {

		// 去标题栏
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//全屏显示，隐藏状态栏和导航栏
		WindowManager.LayoutParams wlp = activity.getWindow().getAttributes();
		wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		activity.getWindow().setAttributes(wlp);
		// Existing flags are kept and the layout-fullscreen, fullscreen and hide-navigation bits
		// are ORed in.
		int option = activity.getWindow().getDecorView().getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		activity.getWindow().getDecorView().setSystemUiVisibility(option);
	}


	@Override protected void onNewIntent(Intent intent)
	{
		// setIntent makes later getIntent calls return the new intent before it is handed to the
		// player and the SDK.
		setIntent(intent);
		mUnityPlayer.newIntent(intent);
		OUniApi.onNewIntent(this,intent);
	}

	@Override protected void onDestroy ()   
	{
		// The splash and the temperature listener go with the activity. The player is destroyed
		// before the activity's own teardown, and the SDK's after it.
		mSplashDialog.dismiss();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		mUnityPlayer.destroy();
		super.onDestroy();
		OUniApi.onDestroy(this);
	}

	@Override protected void onPause()     
	{
		super.onPause();
		mUnityPlayer.pause();
		OUniApi.onPause(this);
	}

	@Override protected void onResume()     
	{
		super.onResume();
		mUnityPlayer.resume();
		OUniApi.onResume(this);
	}

	@Override protected void onStart()      
	{
		super.onStart();
		OUniApi.onStart(this);
	}

	@Override protected void onRestart()
	{
		super.onRestart();
		OUniApi.onRestart(this);
	}

	@Override protected void onStop()       
	{
		super.onStop();
		OUniApi.onStop(this);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		OUniApi.onActivityResult(this,requestCode,resultCode,data);
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	// Low memory notification when the app is running in the foreground
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical foreground level reaches the player; lower trim levels are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.e(logTag, "-----------授权 结果");
		// Only the microphone request is reported to Unity; other codes go straight to the SDK
		// below.
		if (PERMISSION_REQUEST_CODE == requestCode) {
			JSONObject json = new JSONObject();
			// An empty result array counts as denied and sends code 0; a grant sends
			// VoiceResultEvent#{"code":1,...}.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				try
				{
					json.put("code", 1);
					json.put("msg", "已授权");

				} catch (Exception e)
				{
				}
			}
			else
			{
				try
				{
					json.put("code", 0);
					json.put("msg", "未授权");
				}
				catch (Exception e)
				{
				}
			}
			UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "VoiceResultEvent#" + json.toString());
		}
		// Every result is forwarded to the SDK, including the microphone one.
		OUniApi.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
	}

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
    }
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events are injected here; down and up events take the normal
        // dispatch into onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)       { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)     {
    	//添加返回键监听,主要是为SDK添加监测
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		OUniApi.exit(UnityPlayerActivity.this, new OUniExitCallBack() {
				@Override
				public void onExit() {    //退出成功回调
					finish();
				}
			});
    	} 
    	return mUnityPlayer.injectEvent(event); 
	}
    @Override public boolean onGenericMotionEvent(MotionEvent event)    { return mUnityPlayer.injectEvent(event); }

    /**
     * Identity hook a subclass can override to change the command line stored in the unity extra.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)                       { return cmdLine; }

	/***************************************
	 * Unity Player Lifecycle Events
	 ***************************************/
	@Override public void onUnityPlayerQuitted()
	{
		// Ends the whole process when the player quits.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override public void onUnityPlayerUnloaded() {
		// Sends the task to the background instead of finishing when the player is unloaded.
		moveTaskToBack(true);
	}

}
