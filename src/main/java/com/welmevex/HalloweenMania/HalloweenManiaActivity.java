/*
 * Bridges a cocos2d-x game running in native code to the Android services around it: in-app
 * billing, banner and full-screen ads, Google Play Games, push registration, a popup web view, an
 * exit wall and Tapjoy offers. Native code reaches Java through the static entry points, which
 * forward to the single live instance held in `me`. Java reaches native code through the `native`
 * methods, which are resolved from the library loaded when the class initializes. Purchases run
 * through a chain of listeners: launch, then activity result, then purchase finished, then
 * consume, then a native charge result. Web view, ad and dialog work is always posted to the UI
 * thread, because callers may be on the GL thread.
 */
package com.welmevex.HalloweenMania;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ezhld.ezadsystem.EzAdSystem;
import com.ezhld.ezadsystem.OnClickStoreButtonListener;
import com.ezhld.ezadsystem.OnStoreResultListener;
import com.ezhld.ezadsystem.WallButtonItem;
import com.ezhld.ezadsystem.WallDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.kakao.api.Logger;
import com.kakao.cocos2dx.plugin.KakaoAndroid;
import com.kakao.cocos2dx.plugin.KakaoAndroidInterface;
import com.welmevex.HalloweenMania.basegameutils.BaseGameActivity;
import com.welmevex.HalloweenMania.payment.google_util.IabHelper;
import com.welmevex.HalloweenMania.payment.google_util.IabResult;
import com.welmevex.HalloweenMania.payment.google_util.Inventory;
import com.welmevex.HalloweenMania.payment.google_util.Purchase;
import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The activity is its own click listener for the web view close button. It is also its own Tapjoy
 * event, view and award-points callback, so those library events end up in the `onTapjoy...`
 * native calls below.
 */
public class HalloweenManiaActivity extends BaseGameActivity implements KakaoAndroidInterface,View.OnClickListener, TapjoyNotifier, TJEventCallback, TapjoyViewNotifier, TapjoyAwardPointsNotifier {

	public static final String EXTRA_MESSAGE = "message";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;	

	public static final int REQEUST_CODE_LOGIN_PAGE = 100;
	public static final int REQEUST_CODE_SETTING_PAGE = 101;
	public static final int REQEUST_CODE_PURCHASE_PAGE = 102;

    private static final String MY_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";	    // aid for banner
    private static final String MY_AD_UNIT_ID_FULL = "YOUR_INTERSTITIAL_AD_UNIT_ID"; // full ad
    private static final String MY_AD_TEST_DEVICE = AdRequest.DEVICE_ID_EMULATOR;
    
    static final boolean  HIDE_AD_DEVELOP = false;
    
	/**
	 * These are implemented in the `game` library loaded by the static block. onCreate calls
	 * initJNIBridge before any other native call it makes.
	 */
	private native void initJNIBridge(); 
	private native void onAdsLoaded(); 
	private native void onAdsClosed(); 
	
	private native void OnPurchaseItemComplete(boolean success);	
	private native void sendMessageBridge(String target, String method, String info);
	private native void OnUserInfoChanged();
	private native void OnDataFeeAgreementOk();	
	private native void OnWebviewClosed();
	
	// Google Payment	
	private native void sendGoogleSigninSuccess();	// Google Singin Result
	private native void sendGoogleSigninFailure(int errorCode);
	/**
	 * `price` is the value purchaseItem received or the value the inventory listener assigned.
	 * Both strings arrive URL-encoded from mConsumeFinishedListener.
	 */
	private native void sendChargeResultSuccess(int price, String google_txid, String google_receipt);	// Charge Result
	private native void sendChargeResultFailure(int errorCode);
	
	private native void onTapjoyInitSuccess();
	private native void onTapjoyInitFailure();
	
	private native void onTapjoyAdWallSuccess();
	private native void onTapjoyAdWallClosed();
	private native void onTapjoyAdWallFailure();
	
	private native void onTapjoyCurrencyEarned();
	
	
	static {
		// Loading in a static initializer guarantees the native methods can be resolved before any
		// instance of the activity runs.
		System.loadLibrary("game");
	}
	
	/**
	 * Set in onCreate and never cleared. Every static entry point returns early, or returns an
	 * empty or false value, while it is still null.
	 */
	private static HalloweenManiaActivity me = null;
	
	AdRequest m_adRequest;
	int m_googleAdSize;
	
	private AdView m_googleAdView;
	private AdView m_googleAdViewMid;
	private InterstitialAd m_googleAdViewFull;

	GoogleCloudMessaging m_gcm;
	/**
	 * True only between the interstitial's onAdLoaded and the next showFullAds or load failure.
	 * loadFullAds skips reloading while it is set.
	 */
	boolean m_bIsLoadedAds;
	
	LinearLayout m_tjAdLinearLayout;
	RelativeLayout m_tjRelativeLayout;
	View m_tjAdView;

	boolean m_bCloseReserved;
	private RelativeLayout m_baseLayout;
	private LinearLayout m_webLayout;
	private WebView m_webView;
	private ImageButton btn_webClose;
	/**
	 * Guards against opening a second web view. It is set when display starts and cleared as soon
	 * as a removal starts, not when the removal animation ends.
	 */
	boolean m_bIsShowWebview;

	HalloweenManiaApp app;
	/**
	 * Created with the activity on the main thread, so runnables posted here run on the UI thread.
	 * check_preCharge and the JavaScript bridge rely on this.
	 */
	private final Handler handler = new Handler();
	
	String m_regid;
	
	/**
	 * View id given to the close button so onClick can tell it apart from other views. It must not
	 * collide with any other id this activity listens for.
	 */
	final static int WEBCLOSE_BUTTON_IDX = 100952;

	//Google play Data 
	protected static final int REQUEST_LEADERBOARD = 97430;
	protected static final int REQUEST_ACHIEVEMENT = 97431;
	/**
	 * Request code handed to launchPurchaseFlow. onActivityResult only routes results carrying
	 * this code to the billing helper.
	 */
	static final int requestCodeGoogle = 155401;

	/**
	 * Set just before the purchase screen launches. It makes the next onResume skip the Kakao
	 * resume once and then clear the flag.
	 */
	boolean m_bInPurchase = false;
	
	//Google Payment
	IabHelper mHelper = null;

	/**
	 * Filled only by mConsumeFinishedListener with the purchase JSON and signature, URL-encoded.
	 * purchaseItem resets both to null at the start of every purchase.
	 */
	String google_txid;
	String google_receipt;
	/**
	 * Price reported with a successful charge. purchaseItem sets it from the caller, and the
	 * inventory listener overwrites it when it consumes an item left over from earlier.
	 */
	int mIapPrice;
	
	//Tap joy	
	private boolean m_bTjLogined = false;
	private boolean m_bEarnedPoints = false;
	private int m_iEarnedPoints = 0;
	private final String LOG_TAG = "HalloweenMania";

	// DirectPlay
	private TJEvent directPlayEvent;
	private boolean shouldTransition;
	private boolean dpEventContentIsAvailable;
	
	//=============CODE_START

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int scrWidth, scrHeight;
		// `getSize` exists only from HONEYCOMB_MR2 on, so older devices fall back to the
		// deprecated width and height getters. The result sizes the medium-rectangle ad below.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2 )
		{
			scrWidth = display.getWidth();
			scrHeight = display.getHeight();
		}
		else
		{
			Point ptSize = new Point();
			display.getSize(ptSize);
			scrWidth = ptSize.x;
	        scrHeight = ptSize.y;
		}
		
		// Assigned before any view or listener is built, so callbacks and static entry points
		// fired during the rest of onCreate already find the instance.
		me = this;		
		m_baseLayout = new RelativeLayout(this); // 웹뷰를 담을 레이아웃
		// addContentView layers the base layout over the content that is already there instead of
		// replacing it. Ads, the web view and its close button therefore draw above the game
		// surface.
		me.addContentView(m_baseLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,		LinearLayout.LayoutParams.FILL_PARENT));

		m_webLayout = new LinearLayout(this); // 웹뷰를 담을 레이아웃		
		RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		m_webLayout.setLayoutParams(mlp);
		m_baseLayout.addView(m_webLayout);

		m_webView = null;
		btn_webClose = null;
		m_bIsShowWebview = false;
        
		
		// IN APP BILLING INIT
		mHelper = null;		
			
		
		// Ad View Init
		m_googleAdView = null;
		m_googleAdViewMid = null;
		m_googleAdViewFull = null;
		m_bIsLoadedAds = false;
		
		app = (HalloweenManiaApp) getApplicationContext();
		
		isSignedIn();
		
		// Digest each signing certificate (the result is not used)
		try {
			Signature[] signatures = getPackageManager().getPackageInfo("com.welmevex.HalloweenMania", PackageManager.GET_SIGNATURES).signatures;
			for( Signature signature : signatures ) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
			}
		} catch (NameNotFoundException | NoSuchAlgorithmException e) {
		}
		
		// Must come after `me` is set and before the ad and billing listeners below can fire
		// native callbacks.
		initJNIBridge();
		
		NotificationManager mNotiMan = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
	    // Clears the application's game notification every time the activity is created.
	    mNotiMan.cancel(HalloweenManiaApp.game_Notification_Id);
		
	    // mHelper was set to null a few lines above, so this block always runs in onCreate.
	    if ( mHelper == null)
	    {
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    mHelper = new IabHelper(me, base64EncodedPublicKey);

    // Setup is asynchronous. Only on success is the inventory queried, so a paid but unconsumed
    // item from an earlier session is consumed and credited through mInventoryListener.
    mHelper.startSetup(new
            IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        // 인앱결제 설정 실패
                    } else {
                        // 아이템 정보 확인을 위한 쿼리 등록
                    	mHelper.queryInventoryAsync(mInventoryListener);                        
                    }
                }
            });      
	    }
	    
	    
	    // A single request object is shared by the bottom banner, the medium rectangle and every
	    // later interstitial load.
	    m_adRequest = new AdRequest.Builder()
	    .addTestDevice(MY_AD_TEST_DEVICE)
	    .addTestDevice("YOUR_TEST_DEVICE_ID")
	    .build();

	    m_googleAdView = new AdView(this);
	    m_googleAdView.setAdSize(AdSize.SMART_BANNER);
	    m_googleAdView.setAdUnitId(MY_AD_UNIT_ID);
	    
	    RelativeLayout.LayoutParams adsParam = new RelativeLayout.LayoutParams(         
	    	      RelativeLayout.LayoutParams.WRAP_CONTENT,
	    	      RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adsParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    adsParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    m_googleAdView.setLayoutParams(adsParam);
	    
	    m_baseLayout.addView(m_googleAdView);
	    // Loads right away but stays GONE until showBannerAds makes it visible, so the ad is
	    // usually ready by the time it is shown.
	    m_googleAdView.loadAd(m_adRequest);
	    m_googleAdView.setVisibility(View.GONE);        
	    
	    // AdView
	    m_googleAdViewMid = new AdView(this);
	    m_googleAdViewMid.setAdSize(AdSize.MEDIUM_RECTANGLE);
	    m_googleAdViewMid.setAdUnitId(MY_AD_UNIT_ID);
	    
	    RelativeLayout.LayoutParams adsParamMid = new RelativeLayout.LayoutParams(         
	    	      RelativeLayout.LayoutParams.WRAP_CONTENT,
	    	      RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adsParamMid.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    adsParamMid.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    // The result is two thirds of the screen height in integer math, e.g. 1280 gives 853.
	    int bell_Height = scrHeight*640/960;
	    if( bell_Height > scrHeight )
	    {
	    	bell_Height = scrHeight;
	    	int bell_Width = (bell_Height*960)/640;
	    }
		// For 1280x720 at 320 dpi, 250 dp is 500 px, so offset_y = (427/2 + 853/4) - 250 = 213 +
		// 213 - 250 = 176. Likewise offset_x = 360 - 600/2 = 60. Negative results are clamped to
		// 0.
		int offset_y = (int)(((scrHeight-bell_Height)/2 + bell_Height/4) - convertDpToPixel(250,this)/2);
		if( offset_y < 0 ) offset_y = 0;
		int offset_x = (int)((scrWidth/2) - convertDpToPixel(300,this)/2);
		if( offset_x < 0 ) offset_x = 0;
		
		// A further tenth of that height is added to the top margin, so the example lands at 176 +
		// 85 = 261 px from the top.
		adsParamMid.setMargins(offset_x, offset_y+bell_Height/10, 0, 0);
	    
	    m_googleAdViewMid.setLayoutParams(adsParamMid);
	    
	    
	    m_baseLayout.addView(m_googleAdViewMid);
	    m_googleAdViewMid.loadAd(m_adRequest);
	    m_googleAdViewMid.setVisibility(View.GONE);
	    
	
	    // create the full-screen ad
	    m_googleAdViewFull = new InterstitialAd(this);
	    m_googleAdViewFull.setAdUnitId(MY_AD_UNIT_ID_FULL);
	    m_googleAdViewFull.setAdListener(new AdListener() {	      
	    	public void onAdLoaded() {	          
	    		Log.d("HalloweenMania", "onAdLoaded");	          
	    		m_bIsLoadedAds = true;	          
	    		onAdsLoaded();	        
	    	}	   

	    	// A failed load also sends onAdsClosed, so the native side treats "no ad" and "ad
	    	// dismissed" alike and is not left waiting.
	    	public void onAdFailedToLoad(int errorCode) {	          
	    		String message = String.format("onAdFailedToLoad (%d)", errorCode);	
	    		Log.d("HalloweenMania", message);	          
	    		m_bIsLoadedAds = false;
	    		onAdsClosed();	
	    	}

	    	public void onAdClosed() {	          
	    		onAdsClosed();
	    	}		
	    });

        EzAdSystem.setStoreColor(Color.WHITE, Color.rgb(0xFF, 0xC1, 0x00));
	    EzAdSystem.create(this);
	    EzAdSystem.showOptin(this);
	    EzAdSystem.hello(this);
	    // Push registration runs only when Play services are usable. checkPlayServices may already
	    // have shown a dialog or finished the activity when it returns false.
	    if (checkPlayServices()) {
            m_gcm = GoogleCloudMessaging.getInstance(this);
            m_regid = getRegistrationId(getContext());

            // An empty id means nothing is stored or the stored id belongs to another app version.
            // Registration then runs on a background thread; otherwise the stored id is handed to
            // the application object.
            if (m_regid.isEmpty()) {  
                registerInBackground();                
            } else {
                app.savePushKey(m_regid);
            }
        }
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() 
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView( this );
		// The arguments are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8 bits, giving
		// an RGB565 surface with a stencil buffer.
		glSurfaceView.setEGLConfigChooser( 5, 6, 5, 0, 16, 8 );
		return glSurfaceView;
	}
	
	@Override
	public void sendMessage(final String target, final String method, final String info) {
    	// The native bridge is invoked on the GL thread, not the caller's thread, so native code
    	// is not entered concurrently with rendering.
    	runOnGLThread(new Runnable() {
            @Override
            public void run() {
                sendMessageBridge(target, method, info);
            }
        });
    }

    @Override
    public void kakaoCocos2dxExtension(final String jsonString) {
        Logger.getInstance().i("kakaoCocos2dxExtension params: " + jsonString);
        
        try
        {
        	// Any exception from the Kakao plugin is printed and swallowed, so a bad JSON command
        	// never reaches the caller.
        	KakaoAndroid.getInstance().execute(this, jsonString);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// When returning from the purchase screen the flag is cleared and the Kakao resume is
    	// skipped; every other resume forwards to the plugin.
    	if( m_bInPurchase )	{	
    		m_bInPurchase = false;
    	}
    	else
    	{
	    	KakaoAndroid.getInstance().resume(this);
    	}	

    	// Both banners are resumed here and paused in onPause, so ad refresh only runs while the
    	// activity is visible.
    	if( m_googleAdView != null )
			m_googleAdView.resume();
    	if( m_googleAdViewMid != null )
			m_googleAdViewMid.resume();
    	
    }
    @Override
	public void onPause() {
		if( m_googleAdView != null )
			m_googleAdView.pause();
		if( m_googleAdViewMid != null )
			m_googleAdViewMid.pause();
		
	    super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// The ad views are destroyed before super.onDestroy, and the ad wall popups after it.
		if( m_googleAdView != null )
			m_googleAdView.destroy();
		if( m_googleAdViewMid != null )
			m_googleAdViewMid.destroy();
		
		super.onDestroy();
		
		EzAdSystem.destroyAllPopup();
	}	
    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("HalloweenManiaActivity", "onActivityResult"+requestCode);
        super.onActivityResult(requestCode, resultCode, data);		
        
        // Only the billing request code goes to the helper. Every other code is only logged here
        // after BaseGameActivity has seen it through super.
        if (requestCode == requestCodeGoogle)
        {
        	 Log.i("HalloweenManiaActivity", "onActivityResult ---> Purchase");
        	      
        	    // Pass on the activity result to the helper for handling
        	    if ( mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
        	    }
        	    else
        	    {	        	    	
	        	 // Runs only when the helper reports it handled the result; a null helper or an
	        	 // unhandled result leaves nothing to do.
	        	 mHelper.flagEndAsync();	            
        	    }
        }
        else
        {
        	 Log.i("HalloweenManiaActivity", "onActivityResult ---> kakao");
        }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	// Gop Play Singin Override
	public void onSignInFailed()
	{
		// Records the signed-out state in the application object and reports a fixed failure code,
		// 12201, to native code.
		app.setGooglePlaySignin(false);		
		sendGoogleSigninFailure(12201);

	}
	public void onSignInSucceeded()
	{	
		app.setGooglePlaySignin(true);		
		sendGoogleSigninSuccess();
	}
	
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}
	private boolean checkPlayServices() {
		 // A recoverable problem shows the Play services resolution dialog, while an unrecoverable
		 // one finishes the activity. Both cases return false.
		 int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	        if (resultCode != ConnectionResult.SUCCESS) {
	            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
	                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
	            } else {
	                finish();
	            }
	            return false;
	        }
	        return true;
    }
	
	private String getRegistrationId(Context context) 
	{
        // Returns "" when no id is stored, and also when the stored app version differs from the
        // installed versionCode. The caller treats either case as "register again".
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }
	 private SharedPreferences getGCMPreferences(Context context) 
	 {
	        // The preference file is named after this class and kept private to the app.
	        return getSharedPreferences(HalloweenManiaActivity.class.getSimpleName(),Context.MODE_PRIVATE);
	 }
	 private static int getAppVersion(Context context) 
	 {
	        try {
	            PackageInfo packageInfo = context.getPackageManager()
	                    .getPackageInfo(context.getPackageName(), 0);
	             
	            // Any missing package is turned into a RuntimeException, so callers never see an
	            // invalid version.
	            return packageInfo.versionCode;
	        } catch (NameNotFoundException e) {
	            // should never happen
	            throw new RuntimeException("Could not get package name: " + e);
	        }
	 }
	 private void registerInBackground() 
	 {
	        // The network call to register runs off the UI thread. On IOException only a log line
	        // is written and m_regid keeps its previous value.
	        new AsyncTask() {
	            @Override
	            protected String doInBackground(Object... params) {
	                String msg = "";
	                try {
	                    if (m_gcm== null) {
	                    	m_gcm = GoogleCloudMessaging.getInstance(getContext());
	                    }
	                    m_regid = m_gcm.register("YOUR_GCM_SENDER_ID");                    
	                    msg = "Device registered, registration ID=" + m_regid;
	                    // Called from the background thread; the returned message is not used by
	                    // anything.
	                    app.savePushKey(m_regid);
	                } catch (IOException ex) {
	                    msg = "Error :" + ex.getMessage();
	                    Log.i("Push Regist",msg);
	                }
	                return msg;
	            }
	            
	        }.execute(null, null, null); 
	 }
	
	public static float convertDpToPixel(float dp, Context context){  
		Resources resources = context.getResources();  
		DisplayMetrics metrics = resources.getDisplayMetrics();  
		// Pixels are dp scaled by densityDpi/160, e.g. 300 dp at 480 dpi gives 900 px and at 160
		// dpi stays 300.
		float px = dp * (metrics.densityDpi / 160f);      
		return px;  
		} 
	
	public static void showToast(Context context,String msg) {
		
		    Toast toast= Toast.makeText(context,msg, Toast.LENGTH_SHORT);
		    toast.setDuration(Toast.LENGTH_SHORT);
		    toast.show();

	}
	
	public void showToastOnUiThread(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			   {
				HalloweenManiaActivity.showToast(HalloweenManiaActivity.this, msg);
			   }
			});
	}
	
   
    private Vibrator mVibrator = null;

    /**
     * The vibrator service is looked up on first use and cached for later calls.
     */
    public void vibrate(int milliseconds) {
        if(mVibrator == null) {
            mVibrator = (Vibrator)getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        }

        mVibrator.vibrate(milliseconds);
    }

	
	/**
	 * Starts a billing flow for one of four fixed prices. The result comes back asynchronously
	 * through onActivityResult and the listener chain, ending in sendChargeResultSuccess or
	 * sendChargeResultFailure.
	 */
	public void purchaseItem(int price)
	{
		google_txid = null;
		google_receipt = null;
		mIapPrice = price;

		if ( mHelper != null)
		{
			String pid = null;
			// Each accepted price maps to exactly one product id. Any other price sends failure
			// code 972 without launching anything, and a missing helper sends 973.
			switch( mIapPrice )
			{
			case 1000:
				pid = "rubby100";
				break;
			case 5000:
				pid = "rubby550";
				break;
			case 9900:
				pid = "rubby1150";
				break;
				
			case 29000:
				pid = "rubby3600";
				break;
			default:
				purchaseItemFail(972);	
				return;
			}

			String payload = "";
			Log.i("Purchase", "purchaseItem price="+mIapPrice+" / pid="+pid+" / payload="+payload);
			// Set before the purchase screen opens, so the onResume that follows its closing skips
			// the Kakao resume.
			m_bInPurchase = true;
			mHelper.launchPurchaseFlow(me, pid, requestCodeGoogle, 
					            mPurchaseFinishedListener, payload);		
		}
		else
		{
			purchaseItemFail(973);	
		}
		return;
	}
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener  mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failed purchase reports 750 and a rejected payload reports 740. A good purchase is
        // consumed immediately, so the same item can be bought again.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
            if (result.isFailure()) {            	
        		purchaseItemFail(750);
                return;
            }
            	if( !verifyDeveloperPayload(purchase))
            	{
            		purchaseItemFail(740);
            		return;
            	}
                       
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Consumes at most one leftover item per query, checked in ascending price order.
        // mIapPrice is set first so the success report carries that item's price. A failed query
        // reports 730.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) { 
            // Is it a failure?
            if (result.isFailure()) {            	 
            	purchaseItemFail( 730 );
                return;
            }
            boolean bCheck = false;
           
            String pid = "rubby100";
            Purchase sPurchase = inventory.getPurchase(pid);		    	
	    	// Each later block runs only if no cheaper item was found, because consumeAsync is
	    	// started once per query.
	    	if (sPurchase != null && verifyDeveloperPayload(sPurchase)) {
	    		mIapPrice = 1000;
    	        mHelper.consumeAsync(sPurchase, mConsumeFinishedListener);
    	        bCheck = true;
	        }
	    	if( !bCheck )
	    	{
	    		pid = "rubby550";
	    		sPurchase = inventory.getPurchase(pid);	    		
	    		if (sPurchase != null && verifyDeveloperPayload(sPurchase)) {
	    			mIapPrice = 5000;
	    	        mHelper.consumeAsync(sPurchase, mConsumeFinishedListener);
	    	        bCheck = true;
	    		}
	    	} 

	    	if( !bCheck )
	    	{
	    		pid = "rubby1150";
	    		sPurchase = inventory.getPurchase(pid);  		
	    		if (sPurchase != null && verifyDeveloperPayload(sPurchase)) {
	    			mIapPrice = 9900;
	    	        mHelper.consumeAsync(sPurchase, mConsumeFinishedListener); 	       
	    	        bCheck = true;
	        	}
	    	}
	    	if( !bCheck )
	    	{
	    		pid = "rubby3600";
	    		sPurchase = inventory.getPurchase(pid);  		
	    		if (sPurchase != null && verifyDeveloperPayload(sPurchase)) {
	    			mIapPrice = 29000;
	    	        mHelper.consumeAsync(sPurchase, mConsumeFinishedListener); 	       
	        	}
	    	}
        }
    };
    
    
    // Called when consuming a purchase has finished.
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Only a successful consume credits the user, so an item is never reported as charged
        // while it is still owned. A failed consume reports 720.
        public void onConsumeFinished(Purchase purchase, IabResult result) {                       	
            // 성공적으로 완료되었을 경우
            if (result.isSuccess()) {
                // provision the in-app purchase to the user
            	google_txid = purchase.getOriginalJson();    
            	google_receipt = purchase.getSignature();
            	
            	try {
            		// If encoding throws, the raw JSON or signature already assigned is sent
            		// unencoded.
            		google_txid = URLEncoder.encode( google_txid, "utf-8");
            		google_receipt = URLEncoder.encode( google_receipt, "utf-8");
            	} catch (UnsupportedEncodingException e) {
            		e.printStackTrace();
            	}
            	            	
            	sendChargeResultSuccess(mIapPrice, google_txid, google_receipt);
            } 
            // 복원 중 실패했을 경우
            else {
    	        sendChargeResultFailure(720);
            }
        }
    };
	
	public void purchaseItemFail( int errorCode )
	{
		sendChargeResultFailure(errorCode);
	}
	
	public static void ShowToast(final String msg)
	{		
		// Static entry points like this one forward to the live activity and do nothing before
		// onCreate has run.
		if( me == null ) return;
		      		
		me.showToastOnUiThread(msg);		
	}
	public static void Vibrate(int milliseconds)
	{		
		if( me == null ) return;
		      		
		me.vibrate(milliseconds);

	}
    
	/**
	 * getApplicationInfo throws when the package is absent, so the catch is the "not installed"
	 * path. Without an activity the method returns false.
	 */
	public static boolean isInstalledApp(String packageName)
	{
		boolean bInstalled = false;
		if( me != null )
		{
			final PackageManager pm = me.getPackageManager();
			try {				
				Log.e("Octopus","-------- find Package : "+packageName);
		        pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		        bInstalled = true;
		    } catch(NameNotFoundException e) {
		    	Log.e("Octopus","Can't find Package : "+packageName);
		        bInstalled = false;
		    }		
		}
		return bInstalled;
		
	}


	
    /**
     * Ends the process immediately, without the confirmation dialog exitGame shows.
     */
    public void terminate() { // 앱 종료 확인 없이 종료한다. 
    	int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
    
	public static void ExitGame() {
		if( me == null ) return;
		me.exitGame();
	}
	
	public static void ExitGameWithAds()
	{
		if( me == null ) return;
		
		// showFullAds and exitGame each post to the UI thread in this order, so the interstitial
		// is shown before the exit dialog.
		if( me.m_bIsLoadedAds ) me.showFullAds();
		me.exitGame();
	}
	
    public void exitGame()
	{
    	Log.e("Native","ExitGame Received");
    	// Dialogs must be built on the UI thread, so the whole dialog is created inside the posted
    	// runnable.
    	this.runOnUiThread(new Runnable(){
            @Override
            public void run() {
    	AlertDialog ad = new AlertDialog.Builder(HalloweenManiaActivity.this)
        .setTitle(getString(R.string.exit_title))
        .setMessage(getString(R.string.exit_message))
        .setNegativeButton(getString(android.R.string.cancel),             
        	new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            })
        .setPositiveButton(getString(android.R.string.ok),             
        	new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	// OK kills the process; Cancel just closes the dialog and leaves the game
                	// running.
                	int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                }
	    }).create();
    	  ad.show();    	  
    	} }); 
    }
    
  
    public static void ExitGameWithEZAd()
    {
        if( me == null ) return;
        me.showEzClose();
    }

    public void dataFeeAgreement()
	{
    	// The dialog cannot be dismissed by back or outside taps. Cancel kills the process, and
    	// only OK reports agreement to native code.
    	this.runOnUiThread(new Runnable(){
            @Override
            public void run() {
    	AlertDialog ad = new AlertDialog.Builder(HalloweenManiaActivity.this)
        .setTitle("안내")
        .setCancelable(false)
        .setMessage("3G, LTE 연결시 가입하신 요금제에 따라 데이터 통화료가 발생할 수 있습니다.\n(LTE의 경우 LTE단말에 한함)\n\n동의하시면 확인, 아니면 취소")
        .setNegativeButton(getString(android.R.string.cancel),             
        	new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	terminate();
                }
            })
        .setPositiveButton(getString(android.R.string.ok),             
        	new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OnDataFeeAgreementOk();
                }
	    }).create();
    	  ad.show();    	  
    	} }); 
    }

	// 웹브라우져를 연다. 웹브라우져는 종료 버튼만 제공한다.
	public void openWebview(String address)
	{
		// Uses the full display size, so no slide-down animation runs for this variant.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		displayWebView(0, 0, width, height);
		updateURL(address);
		
	}

	// display를 1:1로 봤을 경우, 해당 위치에서 부터 가로 크기 w, 세로크기 h 만큼 웹브라우져를 띄운다.
	public void openWebview(float x, float y, float w, float h, String address)
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int full_width = displaymetrics.widthPixels;
		int full_height = displaymetrics.heightPixels;

		// All four arguments are fractions of the display, e.g. 0.1, 0.2, 0.8, 0.6 on 1080x1920
		// give x 108, y 384, width 864 and height 1152.
		int posx = (int)(full_width * x);
		int posy = (int)(full_height * y);
		int width = (int)(full_width * w);
		int height	= (int)(full_height * h);
		displayWebView(posx, posy, width, height);
		updateURL(address);
	}
	public void displayWebView(final int x, final int y, final int width, final int height)
	{
		// All view work runs on the UI thread. The flag check means a call while a web view is
		// already shown creates nothing, and only the following updateURL changes the page.
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if( !m_bIsShowWebview ) {
					m_bIsShowWebview = true;
					if( m_webView == null ) {

						m_webView = new WebView(me);	
						m_webLayout.addView(m_webView);
						// addView attached default LinearLayout params; they are edited in place
						// so margins set the position and width and height set the size.
						LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams)m_webView.getLayoutParams();
						mlp.leftMargin = x;
						mlp.topMargin = y;
						mlp.width = width;
						mlp.height = height;
						
				        
						
						m_webView.setLayoutParams(mlp);
						m_webView.setBackgroundColor(Color.WHITE);
						m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
						m_webView.getSettings().setAppCacheEnabled(false); 
						m_webView.getSettings().setJavaScriptEnabled(true); 
						// Exposes JavaScriptInterface to page scripts under the name "Android".
						m_webView.addJavascriptInterface(new JavaScriptInterface(me), "Android");

						m_webView.setFocusable(true);
						
						// The close button lives in the base layout rather than next to the web
						// view, so it keeps its top-right position whatever size the web view has.
						if( btn_webClose == null ) {
							btn_webClose = new ImageButton(me);
							if( btn_webClose != null ) {
								btn_webClose.setBackgroundColor(Color.TRANSPARENT);
								btn_webClose.setImageResource( R.drawable.close );
								btn_webClose.setId(WEBCLOSE_BUTTON_IDX);
								
								RelativeLayout.LayoutParams _rlP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								_rlP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						        _rlP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						        // Negative margins pull the button 10 px past the top and right
						        // edges of the base layout.
						        _rlP.topMargin = -10;
						        _rlP.rightMargin = -10;
						        
						        btn_webClose.setLayoutParams(_rlP);
								
								// Clicks reach this activity's onClick, which matches
								// WEBCLOSE_BUTTON_IDX and removes the web view.
								btn_webClose.setOnClickListener( me );								
								
								m_baseLayout.addView(btn_webClose);
							}
						}
						if( btn_webClose != null ) {
							btn_webClose.bringToFront();
						}
						m_webView.setWebViewClient(new WebViewClient()	{
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								Uri address = Uri.parse(url);
								String host = address.getHost();
								if( host != null && view.getUrl() != null && host.equals(Uri.parse(view.getUrl()).getHost()) ) {
									return false;
								}
								me.startActivity(new Intent(Intent.ACTION_VIEW, address));
								return true;
							}
						    
							
						});
						m_webView.setWebChromeClient(new WebChromeClient()	{
							@Override
							public boolean onJsAlert( WebView view, String url, String message, final JsResult result )	{
								String newaddr = message;
								if( !message.startsWith("market://") && !message.startsWith("http://") && !message.startsWith("https://") ) {
									newaddr = "http://" + message;
								}
								Log.i("AndroidJS", "webview_openWebbrowser Address:" + newaddr);
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newaddr));				
								me.startActivity(browserIntent);
								result.confirm();
								return true;
							}
						});
						DisplayMetrics displaymetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
						// Only a web view shorter than the display slides down. The close button
						// stays hidden until the animation ends, so it does not float over an
						// empty area.
						if ( height < displaymetrics.heightPixels ) {
							Animation slideDownAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_down);
							m_webLayout.startAnimation(slideDownAnimation);
							if( btn_webClose != null ) {
								btn_webClose.setVisibility(View.INVISIBLE);
							}
							slideDownAnimation.setAnimationListener(new AnimationListener() {
								@Override
								public void onAnimationStart(Animation paramAnimation) {
								}

								@Override
								public void onAnimationRepeat(Animation paramAnimation) {
								}

								@Override
								public void onAnimationEnd(Animation paramAnimation) {
									me.runOnUiThread(new Runnable(){
										@Override
										public void run() {
											if( btn_webClose != null ) {
												btn_webClose.setVisibility(View.VISIBLE);
											}
										}
									});
								}
							});
						}
					}
				}
			}
		});	
	}
	
	// 디바이스 아이디, Mac 어드레스 정보를 이용한다.
	public static String GetGuestKey()
	{
		if( me == null ) return "";		
		
		return me.getGuestKey();
	}
	
	/**
	 * Builds a device-derived guest key once and stores it through the application object. Any
	 * stored key of six characters or more is returned unchanged on later calls.
	 */
	public String getGuestKey()
	{
		String guest_key = app.getGuestKey();
		if( guest_key.length() < 6 ) {
			guest_key = "G";
			TelephonyManager telmgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String udid = "1234567890123456";
			if( telmgr != null ) {	
				udid =  telmgr.getDeviceId();
				if( udid == null ) {
					// Used when the telephony service returns no device id.
					udid = Settings.Secure.getString(getApplicationContext().getContentResolver(),  Settings.Secure.ANDROID_ID);
				}
			}
			
			WifiManager wifimgr = (WifiManager) getSystemService(WIFI_SERVICE);
			String macaddr = "12:34:56:78:12:34";
			if( wifimgr != null ) {	
				WifiInfo wifiinfo = wifimgr.getConnectionInfo();
				if ( wifiinfo != null ) {					
					macaddr = wifiinfo.getMacAddress();
				}
			}
			if( macaddr == null) macaddr = "12:34:56:78:12:34";

			// An id of ten or more characters yields a key marked "1". Otherwise the Wi-Fi MAC
			// address yields one marked "2", and when that is too short a fixed suffix is used.
			if( udid.length() >= 10) {
				int udidint[] = new int[16];
				int gkey[] = new int[16];
				for( int z = 0; z < 16; z++ ) {
					udidint[z] = z;
					// A position beyond the id's length keeps its own index as the digit, so a
					// ten-character id fills positions 10 to 15 with 10 to 15.
					if( udid.length() >= (z+1) ) {
						udidint[z] = Integer.parseInt( udid.substring(z,z+1), 16 );
					}
						
				}				
                // Each key digit mixes three id digits and keeps the last decimal digit, e.g. 3, 5
                // and 9 give (3 + 14/2) % 10 = 0. Integer division truncates, so the formula
                // cannot be reversed exactly.
                gkey[0] = ( 0 + udidint[0] + (udidint[1]+udidint[2])/2 ) % 10;
                gkey[1] = ( 0 + udidint[5] + (udidint[3]+udidint[4])*13 ) % 10;
                gkey[2] = ( 0 + udidint[7] + (udidint[5]+udidint[6])*5 ) % 10;
                gkey[3] = ( 0 + udidint[4] + (udidint[7]+udidint[8])/3 ) % 10;
                gkey[4] = ( 0 + udidint[3] + (udidint[1]+udidint[2])*8 ) % 10;
                gkey[5] = ( 0 + udidint[1] + (udidint[2]+udidint[3])*23 ) % 10;
                gkey[6] = ( 0 + udidint[9] + (udidint[3]+udidint[4])*6 ) % 10;
                gkey[7] = ( 0 + udidint[2] + (udidint[4]+udidint[5])*54 ) % 10;
                gkey[8] = ( 0 + udidint[8] + (udidint[5]+udidint[6])/2 ) % 10;
                gkey[9] = ( 0 + udidint[6] + (udidint[6]+udidint[7])*43 ) % 10;

                gkey[10] = ( 0 + udidint[10] + (udidint[13]+udidint[6])*77 ) % 10;
                gkey[11] = ( 0 + udidint[15] + (udidint[12]+udidint[1])*43 ) % 10;
                gkey[12] = ( 0 + udidint[11] + (udidint[14]+udidint[4])*21 ) % 10;
                gkey[13] = ( 0 + udidint[14] + (udidint[11]+udidint[10])/2 ) % 10;
                gkey[14] = ( 0 + udidint[12] + (udidint[15]+udidint[12])*7 ) % 10;
                gkey[15] = ( 0 + udidint[13] + (udidint[10]+udidint[3])*43 ) % 10;

                // The key is "G", the branch marker and the sixteen digits, 18 characters in all,
                // well above the six-character reuse threshold.
                guest_key = guest_key + "1" + (gkey[0]%10) + (gkey[1]%10) + (gkey[2]%10) + (gkey[3]%10) + (gkey[4]%10)
                                            + (gkey[5]%10) + (gkey[6]%10) + (gkey[7]%10) + (gkey[8]%10) + (gkey[9]%10)
                                            + (gkey[10]%10) + (gkey[11]%10) + (gkey[12]%10) + (gkey[13]%10) + (gkey[14]%10)
                                            + (gkey[15]%10);
			}
			else {
                if( macaddr.length() >= 15 )
                {
                  int udidint[] = new int[16];
                  int gkey[] = new int[16];
                  for( int z = 0; z < 12; z++ ) {
                      // Hitting a colon position moves z one further, so indices 2, 5, 8 and 11 of
                      // the array stay 0. Index 11 jumps to 12, after which the loop ends, leaving
                      // 13 to 15 at 0 as well.
                      if( z == 2 || z == 5 || z == 8 || z == 11 || z == 14 ) z = z + 1;

                      udidint[z] = z;
                      if( macaddr.length() >= (z+1) )
                          udidint[z] = Integer.parseInt( macaddr.substring(z,z+1), 16 );
                  }

                  gkey[0] = ( 0 + udidint[0] + (udidint[1]+udidint[2])/2 ) % 10;
                  gkey[1] = ( 0 + udidint[5] + (udidint[3]+udidint[4])*13 ) % 10;
                  gkey[2] = ( 0 + udidint[7] + (udidint[5]+udidint[6])*5 ) % 10;
                  gkey[3] = ( 0 + udidint[4] + (udidint[7]+udidint[8])/3 ) % 10;
                  gkey[4] = ( 0 + udidint[3] + (udidint[1]+udidint[2])*8 ) % 10;
                  gkey[5] = ( 0 + udidint[1] + (udidint[2]+udidint[3])*23 ) % 10;
                  gkey[6] = ( 0 + udidint[9] + (udidint[3]+udidint[4])*6 ) % 10;
                  gkey[7] = ( 0 + udidint[2] + (udidint[4]+udidint[5])*54 ) % 10;
                  gkey[8] = ( 0 + udidint[8] + (udidint[5]+udidint[6])/2 ) % 10;
                  gkey[9] = ( 0 + udidint[6] + (udidint[6]+udidint[7])*43 ) % 10;

                  gkey[10] = ( 0 + udidint[10] + (udidint[13]+udidint[6])*77 ) % 10;
                  gkey[11] = ( 0 + udidint[15] + (udidint[12]+udidint[1])*43 ) % 10;
                  gkey[12] = ( 0 + udidint[11] + (udidint[14]+udidint[4])*21 ) % 10;
                  gkey[13] = ( 0 + udidint[14] + (udidint[11]+udidint[10])/2 ) % 10;
                  gkey[14] = ( 0 + udidint[12] + (udidint[15]+udidint[12])*7 ) % 10;
                  gkey[15] = ( 0 + udidint[13] + (udidint[10]+udidint[3])*43 ) % 10;

                  guest_key = guest_key + "2" + (gkey[0]%10) + (gkey[1]%10) + (gkey[2]%10) + (gkey[3]%10) + (gkey[4]%10)
                                              + (gkey[5]%10) + (gkey[6]%10) + (gkey[7]%10) + (gkey[8]%10) + (gkey[9]%10)
                                              + (gkey[10]%10) + (gkey[11]%10) + (gkey[12]%10) + (gkey[13]%10) + (gkey[14]%10)
                                              + (gkey[15]%10);
                }
                else guest_key = guest_key + "92345678923456789";
	              
			}
			
			// Saving here means the derivation runs only until a long enough key has been stored
			// once.
			app.setGuestKey(guest_key);
			app.savePref();
		}
		
		
		return guest_key;
	}
	
	public static String GetPushKey()
	{
		if( me == null ) return "";	
		return me.getPushKey();
	}
	public String getPushKey()
	{
		String push_key = app.getPushKey();
		if( push_key == null ) {
			push_key = "";
        }
		
		return push_key;
	}

    public static void SetOptionPush(boolean bPush) {
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view is shown, Back steps through its history first and closes it when no
		// history is left.
		if( keyCode == KeyEvent.KEYCODE_BACK && m_bIsShowWebview ) {
			if( m_webView.canGoBack() ) {
				m_webView.goBack();
			}
			else {
				removeWebView();
			}
			// super is not called, so the activity's own Back handling does not run while the web
			// view is shown.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case WEBCLOSE_BUTTON_IDX:
			removeWebView();
			break;
		default:
			break;
		}
	}
	
	
	// URL을 변경시켜준다.
	public void updateURL(final String url) {
		// Posting keeps this behind displayWebView's posted runnable, so when both are called
		// together the web view already exists when the URL loads.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( m_webView != null )
					m_webView.loadUrl(url);
			}
		});
	}
	
	public void removeWebView() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The close button is removed, the flag cleared and native code told at once. The
				// web view itself is detached and destroyed only when the slide-up animation ends.
				if( m_bIsShowWebview ) {
					Animation slideUpAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_up);
					m_webLayout.startAnimation(slideUpAnimation);
					slideUpAnimation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation paramAnimation) {
						}

						@Override
						public void onAnimationRepeat(Animation paramAnimation) {
						}

						@Override
						public void onAnimationEnd(Animation paramAnimation) {
							// m_webView is nulled after destroy so later displays build a fresh
							// web view instead of reusing a destroyed one.
							me.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									if( m_webLayout != null ) {
										m_webLayout.removeView( m_webView );
									}
									if( m_webView != null ) {
										m_webView.destroy();
									}
										
									m_webView = null;
								}
							});
						}
					});

					if( m_baseLayout != null && btn_webClose != null ) {
						m_baseLayout.removeView(btn_webClose);
						btn_webClose = null;
					}
					m_bIsShowWebview = false;
					OnWebviewClosed();
						
				}						
			}
		});
	}

	public void removeWebViewWithoutAnimation() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removes, destroys and reports synchronously within the posted runnable, without
				// waiting for any animation.
				if( m_bIsShowWebview ) {
					if( m_webLayout != null ) {
						m_webLayout.removeView(m_webView);
					}
					if( m_webView != null ) {

						m_webView.destroy();
					}
					m_webView = null;
					if( m_baseLayout != null && btn_webClose != null ) {
						m_baseLayout.removeView(btn_webClose);
						btn_webClose = null;
					}
					m_bIsShowWebview = false;
					OnWebviewClosed();
				}
			}
		});
	}	
	
	/**
	 * Methods called from page script through the "Android" name. Opening a browser goes through
	 * the main-thread handler, because the calls arrive from the web view's script thread.
	 */
	public class JavaScriptInterface {
		Context mContext;

		JavaScriptInterface(Context c) {						 
			mContext = c; 
		}
		public void back()
		{
			if( m_webView.canGoBack() ) {
				m_webView.goBack();
			}
		}

		public void webview_openWebbrowser(final String address)
		{
			// startActivity is posted to the UI thread. The scheme rule is the same as in
			// onJsAlert.
			handler.post(new Runnable() {
				@Override
				public void run() {
					String newaddr = address;
					if( !address.startsWith("market://") && !address.startsWith("http://") && !address.startsWith("https://") ) {
						newaddr = "http://" + address;
					}
					Log.i("AndroidJS", "webview_openWebbrowser Address:" + newaddr);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( newaddr ));
					me.startActivity(browserIntent);
				}
			});
		}

		public void webview_openFullWebview(final String address) {	
			// Both calls post to the UI thread in this order, so the old web view is gone before
			// the full-screen one is built and its URL loaded.
			me.removeWebViewWithoutAnimation();
			me.openWebview( address );				
		}
	}
	
	public void loadFullAds()
	{
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Requests a new interstitial only when none is loaded; onAdLoaded later sets the
				// flag and notifies native code.
				if( m_googleAdViewFull != null && m_bIsLoadedAds == false ) {
	        		m_googleAdViewFull.loadAd(m_adRequest);				
				}
			}
		});			
	}
	public void showEzClose()
    {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Shows the ad wall exit dialog, labelled with the platform Cancel string and the
            	// app's exit title.
            	HalloweenManiaActivity.requestBye(me,getString(android.R.string.cancel),getString(R.string.exit_title),true);
            }
        });
    }
	/**
	 * The bottom banner and the medium rectangle are never visible together: showing one hides the
	 * other.
	 */
	public void showBannerAds()
	{
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( m_googleAdView != null) {
					m_googleAdView.setVisibility(View.VISIBLE);
					if( m_googleAdViewMid != null ) {
						m_googleAdViewMid.setVisibility(View.GONE);
						}
					}
				}
			});		
	}
	
	public void showMidBannerAds()
	{
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( m_googleAdViewMid != null ) {
					
					m_googleAdViewMid.setVisibility(View.VISIBLE);
					if( m_googleAdView != null )
						m_googleAdView.setVisibility(View.GONE);
				}
			}
		});	
	}
	
	

	public void hideBannerAds()
	{
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both banners are hidden only when the bottom banner exists; onCreate always
				// creates both.
				if( m_googleAdView != null) {					
					
					m_googleAdView.setVisibility(View.GONE);
					
					if( m_googleAdViewMid != null )
						m_googleAdViewMid.setVisibility(View.GONE);
				}
			}
		});	
		
		
		
	}
	public void showFullAds()
	{
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {				
	        	if( m_googleAdViewFull != null )
	        	{
		           	// Shows only a loaded ad and then clears the flag, so each loaded interstitial
		           	// is shown at most once.
		           	if( m_bIsLoadedAds ) {		        	
			            m_googleAdViewFull.show();
			            m_bIsLoadedAds = false;
		           	}
	        	}				
			}
		});						
	}
    
    // Google Play Service - sign-in state
	public static boolean GooglePlay_getSigninState()
	{
		if( me == null ) return false;
		
		return me.isSignedIn();
	}
	
	public static void GooglePlay_signin()
	{
		if( me == null ) return;
		
		// Starts an interactive sign-in only when not already signed in; the outcome arrives in
		// onSignInSucceeded or onSignInFailed.
		if( me.isSignedIn() == false ) {
			me.beginUserInitiatedSignIn();
		}
			
	}

    public static void GooglePlay_logout()
    {
        if( me == null ) return;

        // Clears the application's flag before signing out, so the stored state reads signed-out
        // at once.
        if( me.isSignedIn() == true ) {
        	me.app.setGooglePlaySignin(false);
            me.signOut();
        }
    }

	// Google Play Service - OpenLeaderBoard
	public static void GooglePlay_openLeaderBoard()
	{
		if( me == null ) return;
		
		if( me.isSignedIn() == false ) {
			me.beginUserInitiatedSignIn();
			Log.e("GooglePlay", "Not Logined");
		}
		else 
		{
			me.runOnUiThread(new Runnable(){
		        @Override
		        public void run() {
		        	
		        	// When signed in but the application flag says otherwise, sign-in is started
		        	// again before the leaderboard screen opens.
		        	if( me.app.getGooglePlaySignin() == false )		me.beginUserInitiatedSignIn();
		        	me.startActivityForResult( Games.Leaderboards.getAllLeaderboardsIntent(me.getApiClient()),REQUEST_LEADERBOARD );	            
		        	}});		
		}
	}
	
	// Google Play Service - OpenAchievement
	public static void GooglePlay_openAchievement()
	{
		if( me == null ) return;
		
		// Unlike the leaderboard, an unsigned user only produces a log line here; no sign-in
		// starts.
		if( me.isSignedIn() == false ) {
			
			Log.e("GooglePlay", "Not Logined");
		}
		else 
		{
			me.runOnUiThread(new Runnable(){
		        @Override
		        public void run() {   
		        	if( me.app.getGooglePlaySignin() == false )		me.beginUserInitiatedSignIn();
		        	me.startActivityForResult( Games.Achievements.getAchievementsIntent(me.getApiClient()),REQUEST_ACHIEVEMENT );     	
		        	}});		
			}
	}
	
	// Google Play Service - save socre
	public static void GooglePlay_saveScore(int nkind,int nScore)
	{
		if( me == null ) return;
		
		if( me.isSignedIn() == true )
		{
			// Kind 0 submits to the stage leaderboard; every other kind submits to the challenge
			// leaderboard.
			if( nkind ==0 )         
				Games.Leaderboards.submitScore(me.getApiClient(), me.getString(R.string.google_leaderboard_stage), nScore);
			else
				Games.Leaderboards.submitScore(me.getApiClient(), me.getString(R.string.google_leaderboard_challange), nScore);
		}
		
	}
	public static void GooglePlay_saveAchievement(int nkind,int nScore)
	{
		if( me == null ) return;
		
		if( me.isSignedIn() == true )
		{	
			// Kinds 1 to 4 unlock the stage achievements and 11 to 16 the challenge achievements.
			// Any other value does nothing.
			switch( nkind )
			{
			case 1:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_stage16));
				break;
			case 2:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_stage32));
				break;
			case 3:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_stage48));
				break;
			case 4:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_stage64));
				break;
			case 11:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_challange5));
				break;
			case 12:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_challange10));
				break;
			case 13:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_challange20));
				break;
			case 14:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_challange30));
				break;
			case 15:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_challange50));
				break;
			case 16:
				Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_challange70));
				break;
			}						
		}
		
	}
	public static void GooglePlay_updateAchievement(int nkind,int nCount)
	{
	}		
	//Google Payment
	
	public static void DataFeeAgreement()
	{
		if( me == null ) return;		
		me.dataFeeAgreement();
	}
	public static void PurchaseItem(int price) 
	{
		if( me == null ) return;
		me.purchaseItem(price);
	}	
	public static void CheckPreCharge()
	{
		if( me == null ) return;
		me.check_preCharge();
	}
	
	public void charge_start(int price, String txid, String appid, String receipt) {
		// Records the charge through the application object, with "Google_PlayStore" as the store
		// name; charge_end clears it by transaction id.
		app.saveLastCash("Google_PlayStore", price, txid, appid, receipt);
	}
	
	public void charge_end(String txid) {
		app.clearCashInfo(txid);	
	}

	public void check_preCharge()
	{				
		// Reruns the same inventory query as setup, so any owned leftover item is consumed and
		// credited through mInventoryListener.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if ( mHelper != null)
		    	{
					Log.i("Charge", "Try Consume All Have Item");
					mHelper.queryInventoryAsync(mInventoryListener);
		    	}

			}
		});
	}
	
//=============TAP JOY START
	
	public static void initTapjoy() {	
		if( me != null ) {
			Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
			// The connect flag and the success and failure callbacks all reach the activity
			// through `me`. m_bTjLogined is false until connectSuccess runs.
			connectFlags.put("enable_logging", "true");								
			me.m_bTjLogined = false;										
			TapjoyConnect.requestTapjoyConnect(me.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", connectFlags, new TapjoyConnectNotifier()
				{
					public void connectSuccess() {
						me.m_bTjLogined = true;
						me.onTapjoyInitSuccess();						
						// Registered only after a successful connect, so viewDidClose and
						// onTapjoyAdWallClosed fire only for sessions that connected.
						TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(me);
					}
					public void connectFail() {
						me.m_bTjLogined = false;
						me.onTapjoyInitFailure();
					}
				});//Tapjoy Login			
		}
	}
	
	public static boolean Tapjoy_getLogined() {
		if( me == null ) return false;
		else return me.m_bTjLogined;
	}
	
	public static void Tapjoy_setUserId(String userId) {
		// Reads the connect instance directly, without checking `me` or whether initTapjoy
		// succeeded.
		TapjoyConnect.getTapjoyConnectInstance().setUserID(userId);
	}
	
	public static void Tapjoy_showAdVideo() {		
		if( me != null ) {
			// Each call builds a new event with this activity as its callback. Preloading plus
			// contentIsReady showing the content makes the video play as soon as it is ready.
			me.directPlayEvent = new TJEvent(me, "video_unit", me);
			me.directPlayEvent.enablePreload(true);
			me.directPlayEvent.send();
		}
	}
	
	public static void Tapjoy_showAdBanner() {
	}
	 
	public static void Tapjoy_showAdWall() {		
		if( me != null ) {
			me.tj_showAdWall();
		}
	}
	
	//tapjoy 벽에서 온것			
	public void tj_showAdWall()						  
	{				
		TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier() {					
			public void getOffersResponseFailed(String error) {
				me.onTapjoyAdWallFailure();								
			}
			public void getOffersResponse() {
				me.onTapjoyAdWallSuccess();
			}
		});
	}		

	@Override
	public void contentDidDisappear(TJEvent arg0) {
		
	}

	@Override
	public void contentDidShow(TJEvent arg0) {
		
	}

	@Override
	public void contentIsReady(TJEvent event, int value) {
		// Content is shown as soon as it is ready, without waiting for the game to ask.
		event.showContent();
	}

	@Override
	public void didRequestAction(TJEvent arg0, TJEventRequest arg1) {
		
	}

	@Override
	public void sendEventCompleted(TJEvent event, boolean isSuccess) {
		
	}

	@Override
	public void sendEventFail(TJEvent arg0, TJError arg1) {
		
	}

	@Override	
	public void getUpdatePoints(String arg0, int pointTotal) {
	}
	
	@Override
	public void getUpdatePointsFailed(String msg) {
	}
	
	@Override
	public void viewDidClose(int arg0) {
		// Reaches native code only if connectSuccess registered this activity as the view
		// notifier.
		me.onTapjoyAdWallClosed();
	}
	
	 @Override
	public void viewDidOpen(int arg0) 
	 {
	 }
	 
	 
	 @Override
	 public void viewWillClose(int arg0) {
	 }

	 @Override
	 public void viewWillOpen(int arg0) {
	 }
	 
	 //Coin 받음
		@Override
		public void getAwardPointsResponse(String arg0, int amount) {
			// Only the fact of an award is reported; the amount is not passed on.
			onTapjoyCurrencyEarned();
		}
		
		@Override
		public void getAwardPointsResponseFailed(String arg0) {
			
		}


// TAP JOY END
	public static void requestBye(final Activity activity, String titleCloseButton,final String titleExitButton, final boolean shouldExitBackPressed)
	{
		// Builds an exit wall with two buttons. The first only dismisses it, and the second
		// dismisses it and kills the process.
		final WallDialog wall = new WallDialog(activity);
		WallButtonItem[] dialogButtonArray = new WallButtonItem[] {
				new WallButtonItem(titleCloseButton,
						new OnClickStoreButtonListener() {

							@Override
							public void onClick() {
								wall.dismiss();								
							}
						}),
				new WallButtonItem(titleExitButton,
						new OnClickStoreButtonListener() {

							@Override
							public void onClick() {
								wall.dismiss();

								int pid = android.os.Process.myPid();
								android.os.Process.killProcess(pid);
							}
						}) };

		wall.setButtons(dialogButtonArray);

		// The wall appears only once its store request succeeds. On failure the interstitial is
		// shown if one is loaded, then the ordinary exit dialog, so the player can still quit.
		wall.setOnResultListener(new OnStoreResultListener() {

			@Override
			public void onSuccess() {
				wall.show();
			}

			@Override
			public void onFail() {
				wall.dismiss();
				if( me.m_bIsLoadedAds ) me.showFullAds();
				me.exitGame();
			}

			@Override
			public void onDismiss() {

			}

			@Override
			public void onBackPressed() {

			}

		});
		// Starts the asynchronous request; nothing is shown until the result listener's onSuccess
		// or onFail runs.
		wall.requestStore();
	}
	
}
