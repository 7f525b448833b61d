/*
 * Application subclass that keeps game-wide settings for the life of the process, loading them
 * from a private SharedPreferences file when the app is created. Setters update the in-memory
 * fields and raise m_bConfigChanged, and savePref writes every stored field only while that flag
 * is set. The shortcut, sign-in and last-purchase setters save at once. savePushKey and
 * setGuestKey only mark the change and rely on a later savePref, such as the one in onTerminate.
 * onCreate must run before any other method, because it opens the preferences handle that loadPref
 * and savePref read and write.
 */
package com.welmevex.HalloweenMania;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class HalloweenManiaApp extends Application
{
	// Game id on Google Play
	public static final String Google_Play_Game_Id = "YOUR_GOOGLE_PLAY_GAME_ID";

	// Game platform
	public static final String game_platform = "Android";

	// AdMob ad unit IDs
	public static final String AD_UNIT_ID_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	public static final String AD_UNIT_ID_FULL   = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	// Tapjoy API keys
	public static final String tapjoyAppID = "YOUR_TAPJOY_APP_ID";
	public static final String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";

	// In-app billing public key
	public static final String market_playstore_publickey = "YOUR_PLAY_STORE_PUBLIC_KEY";

	/**
	 * Dirty flag: set by each setter that changes stored state, and cleared by loadPref and by a
	 * successful commit in savePref; savePref writes nothing while it is false.
	 */
	protected boolean m_bConfigChanged;
	/**
	 * Becomes true once loadPref has read the file; nothing else in this class reads it.
	 */
	protected boolean m_bLoadedConfig;

	public boolean m_bLogined;
	public int nowScene;
	
	// Preference file name and keys
	public static final String pref_name = "YkHalloweenManiaConfig";

	public static final String pref_title_3gconnect = "netconnect";
	public static final String pref_title_bgm = "bgm";
	public static final String pref_title_sound = "sound";
	public static final String pref_title_bgmVolume = "bgmvol";
	public static final String pref_title_soundVolume = "sndvol";
	public static final String pref_title_userId = "userId";
	public static final String pref_title_userPass = "userPass";
	public static final String pref_title_loginKey = "loginKey";
	public static final String pref_title_pushKey = "pushKey";
	public static final String pref_title_shortcut = "shortcutAdded";
	public static final String pref_title_lastNoticeIdx = "lastNotice";

	public static final String pref_title_lastCashTarget = "cashTarget";
	public static final String pref_title_lastCashPrice = "cashPrice";
	public static final String pref_title_lastCashTxid = "cashTxid";
	public static final String pref_title_lastCashAppid = "cashAppid";
	public static final String pref_title_lastCashReceipt = "cashReceipt";

	public static final String pref_title_googlePlay = "gplogined";
	public static final String pref_title_guestkey = "guestKey";

	public static final int game_Notification_Id = 8784751;

	/**
	 * Handle to the private file named pref_name; it stays null until onCreate assigns it, so
	 * loadPref and savePref cannot be used before then.
	 */
	public SharedPreferences settings = null;
	
	// Stored configuration
	protected int	m_iAuto3GConnect;
	/**
	 * In-memory copies of the preference keys above; loadPref reads each of them and savePref
	 * writes them all back together.
	 */
	protected String m_strPushKey;
	protected String mCashTarget;
	protected int mCashPrice;
	protected String mCashTxid;
	protected String mCashAppid;
	protected String mCashReceipt;
	protected boolean m_bShortcut;
	protected boolean m_bGooglePlaySignin;
	protected String m_guestKey;
	
	// Target market selector
	public final String target_market = "Google_PlayStore";

	@Override
	public void onCreate() 
	{
		nowScene	= -1;
		m_bLogined	= false;
		m_bConfigChanged 	= false;
		m_bLoadedConfig 	= false;
		m_bShortcut			= false;
		m_bGooglePlaySignin = false;
		m_guestKey			= "";
		// Opened before loadPref so that the defaults set just above are replaced by stored values
		// wherever the file has them.
		settings = getSharedPreferences(pref_name, MODE_PRIVATE);
		
		loadPref();
	}

	@Override
	public void onTerminate() 
	{
		// Writes to disk only if a change is still pending.
		savePref();
	}
	
	public boolean loadPref()
	{
		// Missing keys fall back to defaults: 0 for numbers, false for flags, and null for
		// strings, except the guest key, which becomes "G".
		m_iAuto3GConnect = settings.getInt(pref_title_3gconnect, 0);
		m_strPushKey = settings.getString(pref_title_pushKey, null);
		mCashTarget = settings.getString(pref_title_lastCashTarget, null);
		mCashPrice = settings.getInt(pref_title_lastCashPrice, 0);
		mCashTxid = settings.getString(pref_title_lastCashTxid, null);
		mCashAppid = settings.getString(pref_title_lastCashAppid, null);
		mCashReceipt = settings.getString(pref_title_lastCashReceipt, null);

		m_bShortcut = settings.getBoolean(pref_title_shortcut, false);

		m_bGooglePlaySignin = settings.getBoolean(pref_title_googlePlay, false);
		m_guestKey	= settings.getString(pref_title_guestkey, "G");

		// The fields now match the file, so no change is pending.
		m_bConfigChanged = false;
		m_bLoadedConfig = true;

		return true;
	}
	
	public boolean savePref()
	{
		boolean l_bConfigSaved = false;
		
		// With nothing pending the method returns false, so a false result means either that there
		// was nothing to save or that the commit failed.
		if( m_bConfigChanged )
		{
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putInt(pref_title_3gconnect, m_iAuto3GConnect);
			prefEditor.putString(pref_title_pushKey, m_strPushKey);
			prefEditor.putString(pref_title_lastCashTarget, mCashTarget);
			prefEditor.putInt(pref_title_lastCashPrice, mCashPrice);
			prefEditor.putString(pref_title_lastCashTxid, mCashTxid);
			prefEditor.putString(pref_title_lastCashAppid, mCashAppid);
			prefEditor.putString(pref_title_lastCashReceipt, mCashReceipt);
			prefEditor.putBoolean(pref_title_shortcut, m_bShortcut);
			prefEditor.putBoolean(pref_title_googlePlay, m_bGooglePlaySignin);
			prefEditor.putString(pref_title_guestkey, m_guestKey);

			// commit writes synchronously and reports success; on failure the flag stays set, so
			// the next call retries the full write.
			if(prefEditor.commit())
			{
				l_bConfigSaved = true;
				m_bConfigChanged = false;
			}
		}
		return l_bConfigSaved;
	}

	public void savePushKey( String pushkey )
	{
		// Null keys and keys of five characters or fewer are ignored; for example, "abc12" (length
		// 5) is dropped, while "abc123" is kept.
		if( pushkey != null && pushkey.length() > 5 )
		{
			// Only a new or different key marks the config as changed; nothing is written here, so
			// the key is stored on the next savePref.
			if( m_strPushKey == null || pushkey.compareTo(m_strPushKey) != 0 )
			{	
				m_strPushKey = pushkey;
				m_bConfigChanged = true;
			}
		}
	}
	
	public String getPushKey()
	{
		return m_strPushKey;
	}
	
	public String getPlatform()
	{
		return game_platform;
	}
	
	public String getVersion()
	{
		String versionName;
		try {
			// Reads the version name from the installed package info of this app.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} 
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			// Fallback returned when the package lookup fails.
			versionName	= "0.0.1";
		}
		return versionName;
	}
	
	/***************************************************************************
	 * 
	 * Recovery login information
	 * 
	 ***************************************************************************/
	
	public String getGuestKey()
	{
		return m_guestKey;
	}
	
	public void	setGuestKey( String key )
	{
		// Marks a change even when the key is unchanged; the key is stored only by a later
		// savePref.
		m_guestKey = key;
		m_bConfigChanged = true;
	}
	
	public boolean getGooglePlaySignin()
	{
		return m_bGooglePlaySignin;
	}
	
	public void	setGooglePlaySignin( boolean signed )
	{
		// An equal value skips both the flag and the immediate write.
		if( m_bGooglePlaySignin != signed )
		{
			m_bGooglePlaySignin = signed;
			m_bConfigChanged = true;
			savePref();
		}
	}
	
	/***************************************************************************
	 * 
	 * Shortcut handler
	 * 
	 ***************************************************************************/
	public boolean getShortcutCreate()
	{
		return m_bShortcut;
	}
	
	public void setShortcutCreate()
	{
		m_bShortcut = true;
		m_bConfigChanged = true;
		savePref();
	}
	
	
	/***************************************************************************
	 * 
	 * Cash information handler
	 * 
	 ***************************************************************************/
	
	public void saveLastCash( String target, int price, String txid, String appid, String receipt )
	{
		mCashTarget = target;
		mCashPrice = price;
		mCashTxid = txid;
		mCashAppid = appid;
		mCashReceipt = receipt;
		m_bConfigChanged = true;
		savePref();
	}
	
	public String[] getLastCashInfo()
	{
		// Six slots in a fixed order: target, unit, price, txid, appid, receipt; slot 1 always
		// holds the constant game name rather than stored state.
		String[] m_lastCashInfo = new String[6];

		// create cash information as an order 
		m_lastCashInfo[0] = mCashTarget;					// cashTarget
		m_lastCashInfo[1] = "HalloweenMania";				// cashUnit
		// The price becomes decimal text, so an unset price gives "0".
		m_lastCashInfo[2] = mCashPrice + "";				// cashPrice
		m_lastCashInfo[3] = mCashTxid;						// cashTxid
		m_lastCashInfo[4] = mCashAppid;						// cashAppid
		m_lastCashInfo[5] = mCashReceipt;					// cashReceipt
		
		return m_lastCashInfo;
	}
	
	public void clearCashInfo( String txid )
	{
		// Resets the fields to empty strings and 0, not to the null defaults that loadPref uses,
		// then writes them at once.
		mCashTarget = "";
		mCashPrice = 0;
		mCashTxid = "";
		mCashAppid = "";
		mCashReceipt = "";
		m_bConfigChanged = true;
		savePref();
	}
	
	/***************************************************************************
	 * 
	 * Alarm function default implementation
	 * 
	 ***************************************************************************/
	public boolean registAlarm()
	{
		// Always reports failure; no alarm is scheduled.
		return false;
	}

	public boolean removeAlarm()
	{
		return false;
	}
}
