/*
 * Holds process-wide state as a singleton Application: user, site, column, address and
 * configuration fields that other classes read and write directly. onCreate sets up SDKs, screen
 * size, Glide, the typeface, caches and preferences in an order that matters: initTypeface reads
 * the static instance set just before it, and initConnState needs connPrefs and settingsHelper.
 * The subscribed self-media list is loaded from CacheManager under "subscribeCats" at start. It is
 * written back under the same key on memory trims, low memory, termination and clearAndExit.
 * Subscribed columns and account data use per-site cache keys built from the static siteId. Night
 * mode is toggled by adding or removing a window overlay and storing the flag.
 */
package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.galvovex.product.base.ActivityStack;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.core.glide.GlideProgressHelper;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.helper.NewsListConfig;
import com.galvovex.product.helper.PreferenceUtil;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.nightmode.manager.NightModeManager;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.LocationUtil;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.view.ShareImageConfig;
import com.galvovex.product.welcome.beans.AppGlobalConfBean;
import com.galvovex.product.welcome.beans.AppParameterConfBean;
import com.galvovex.product.welcome.beans.AppSpecialConfBean;
import com.galvovex.product.welcome.beans.AppTemplateConfBean;
import com.galvovex.product.welcome.beans.AppUIConfBean;
import com.galvovex.product.welcome.beans.AppVersionBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.beans.DiscussConfBean;
import com.galvovex.product.welcome.beans.QaConfBean;
import com.galvovex.product.welcome.beans.ScoreRuleBean;
import com.galvovex.product.welcome.beans.TipoffConfBean;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.orm.SugarContext;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 全局变量类
 */

public class ReaderApplication extends Application {
    /**
     * Assigned in onCreate from getApplicationContext() and null before that; several methods here
     * read it, so they rely on onCreate having run.
     */
    public static ReaderApplication instance;
    public Column selectedColumn;
    public String tokenValue="";
    public ArrayList<Column> recentColumns = new ArrayList<Column>();
    public List<Column> subscribedColumns = new ArrayList<Column>();
    public List<XYSelfMediaBean.XYEntity> subscribedXY = new ArrayList<>();
    public String deviceId, loginToken, userId, userName, userIcon;
    public String channelId, channelCode, channelName, channelUrl;
    public int appSiteId;
    public long appPubTime;
    /**
     * Created empty in onCreate and null until then.
     */
    public HashMap<String, ArrayList<HashMap<String,String>>> cacheMap = null;
    public HashSet<Integer> blockedIds = new HashSet<Integer>();
    public HashSet<Integer> readIds = new HashSet<Integer>();
    public String homeAddress = null;
    public String emailAddress = null;
    public String rootUrl = null;
    public String subscribeAddress = null;
    public String subscribeArticles = null;
    public String globalAddress;
    public String articlesAddress = null;
    public String userAddress = null;
    public String commentAddress = null;
    public String shareAddress = null;
    public String searchKeyword = "";
    public String articleTemplateUrl = "";
    public ArrayList<View> viewList = null;
    public static boolean isNight;
    public static boolean isLogin;
    public String configVersion = "0";
    public int screenWidth;
    public int screenHeight;
    public String cityCode = "";
    /**
     * Filled from the display metrics in onCreate and not reassigned in this class.
     */
    public int screenWidthPx = 0; // 屏幕宽度（像素）
    public int screenHeightPx = 0; // 屏幕高度（像素）
    public static ArrayList<Column> columnList = null; // 栏目列表
    public boolean isLogged = false;
    public boolean isThirdPartyLogin = false;
    public static boolean isDebug;
    public static String adAddress ="";
    public static String articleAddress = "";
    public static int menuIndex = 0;
    public static String versionName;
    /**
     * Part of every per-site cache key below, for example "login_siteID_1" with the default 1.
     * Changing it switches which account and subscribed columns are read and written.
     */
    public static int siteId = 1; // 站点ID
    public static String siteName = "";
    public static String userToken;
    public static String screenStyle = "0";
    public static String defaultVersion = "1.6.0";
    public static long timestamp;
    public NewsListConfig settingsHelper;
    public LocationUtil locationHelper;
    public static String savedCity; // 保存的城市
    /**
     * Stored in the "NightModeMsg" preferences by showNightMask and hideNightMask.
     */
    public boolean nightMode = false; // 夜间模式标识
    public Map<String,String> paramMap = new HashMap<String,String>();
    public ArrayList<ScoreRuleBean> scoreRules = new ArrayList<ScoreRuleBean>();
    
    private SharedPreferences readerPrefs; // 存储字体样式
    private SharedPreferences connPrefs; // 存储编辑状态
    private static String  TAG = "ReaderApplication"; // TAG名称
    private SharedPreferences fontPrefs; // 存储字体状态
    private Typeface typeface; // 自定义字体
    private String fontName; // 字体名称
    public TaskSubmitUtil taskSubmitter;
    public int pageCount = 0;
    public int retryCount = 0;
    public AppUIConfBean uiConfig;
    public AppGlobalConfBean globalConfig;
    public AppTemplateConfBean templateConfig;
    public AppVersionBean versionConfig;
    public AppParameterConfBean parameterConfig;
    public AppSpecialConfBean specialConfig;
    public QaConfBean qaConfig;
    public DiscussConfBean discussConfig;
    public TipoffConfBean tipoffConfig;
    public String appName, appIconUrl, appDescription;
    public String city1,city2,city3,city4;
    public Column defaultColumn;
    public Column currentColumn;
    public Column homeColumn;
    public String receiver1;
    public String receiver2;
    public String receiver3;
    public String receiver4;
    public ConfigResponse.SiteConfig siteConfig; // 站点配置信息
    public String msgCode;
    public String memberApiUrl; // 会员接口地址
    public String appDownloadUrl;
    public String configId;
    public boolean subscribeChanged = false;
    public ShareImageConfig shareImageConfig; // 图片分享卡片设置，未配置时为 null
    public Object streamConfig; // 流页面（StreamPageUtils）的配置，未配置时为 null
    public int exposeSwitch; // 1 时分享弹窗显示举报项
    public HashMap<Integer,Integer> tabStates = new HashMap<Integer, Integer>();
    public int liveUserOpen = 0;
    /**
     * Runs before onCreate; MultiDex must be installed here so classes in secondary dex files can
     * load during onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
    	LogUtils.log("onCreate");
        super.onCreate();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        JMLinkAPI.getInstance().init(this);
        // Must come before initTypeface, which reads the assets through this static field.
        instance = (ReaderApplication) getApplicationContext();

        taskSubmitter = new TaskSubmitUtil();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;

        initGlide();
        // If the package lookup fails, the stack trace is printed and versionName stays null.
        try {
            String pkName = this.getPackageName();
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTypeface();

        Log.e(TAG, "AAA--" + TAG + "--time");
        cacheMap = new HashMap<String, ArrayList<HashMap<String,String>>>();

        viewList = new ArrayList<View>();
        locationHelper = new LocationUtil(this);
        SharedPreferences cityPrefs = this.getSharedPreferences("readerMsg", MODE_PRIVATE); // 初始化常用城市数据

        connPrefs = this.getSharedPreferences("checkStateMsg", MODE_PRIVATE); // 存储状态数据
        // 从本地读取订阅的数据
        subscribedXY = CacheManager.getInstance(getApplicationContext()).getList("subscribeCats");
        if (subscribedXY == null){
        	subscribedXY = new ArrayList<>();
        }

        ReaderApplication.savedCity = cityPrefs.getString("savedCity", "北京");
        // 初始化字体样式
        readerPrefs = this.getSharedPreferences("fontSytleMsg", MODE_PRIVATE);
        // This writes fontSytle=1 only when no value is stored yet.
        if (!readerPrefs.contains("fontSytle")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("fontSytle", 1);
            PreferenceUtil.putValues(readerPrefs, map);
        }
        
        // subscribeAddress and globalAddress come from the same resource as homeAddress, so all
        // three start out equal.
        this.homeAddress = getString(R.string.app_global_address);
        this.articlesAddress = getString(R.string.app_articles_address);
        this.emailAddress = getString(R.string.alert_email_address);
        this.subscribeAddress = getString(R.string.app_global_address);
        this.globalAddress = getString(R.string.app_global_address);
        this.subscribeArticles = getString(R.string.app_subScribe_articles_address);
        // 设置进入应用时，编辑状态[从每次退出App时的状态进入]
        settingsHelper = new NewsListConfig(this);
        // 检查编辑状态
        initConnState();
        NightModeManager.getInstance().init(this);
        // ORM框架初始化
        SugarContext.init(this);

        FileDownloader.setup(getApplicationContext());

        // These six beans start as empty objects rather than null; qaConfig, discussConfig and
        // tipoffConfig are not created here and stay null.
        uiConfig = new AppUIConfBean();
        globalConfig = new AppGlobalConfBean();
        templateConfig = new AppTemplateConfBean();
        versionConfig = new AppVersionBean();
        parameterConfig = new AppParameterConfBean();
        specialConfig = new AppSpecialConfBean();

        {
            // Tab indices 0 to 9 each start in state 0, so get(i) for those keys returns a value
            // rather than null.
            for(int i=0; i<10; i++){
                tabStates.put(i, 0);
            }
        }

        msgCode = getString(R.string.msgCode);

        receiver1 = getString(R.string.receiver1);
        receiver2 = getString(R.string.receiver2);
        receiver3 = getString(R.string.receiver3);
        receiver4 = getString(R.string.receiver4);
    }

    
    /**
     * Reads connState, false when absent, and writes the same value back so the key exists after
     * the first launch; settingsHelper.isEditing then mirrors it. For example, on a first run the
     * key is missing, false is stored and isEditing becomes false.
     */
    protected void initConnState() {
        boolean connState = connPrefs.getBoolean("connState", false);
        SharedPreferences.Editor editor = connPrefs.edit();
        editor.putBoolean("connState", connState);
        editor.apply();
        if (connState) {
            settingsHelper.isEditing = true;
        } else {
            settingsHelper.isEditing = false;
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static ReaderApplication getInstance() {
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * The bundled font name loads from the fonts/ asset folder and any other name from
     * FileUtils.getFontDir(). value is the file name, and dpFontName is a second string stored
     * next to it. Font creation is not guarded: if it throws, typeface and the stored preferences
     * keep their old values. fontPrefs must already be opened by initTypeface.
     */
    public void changeFont(String value, String dpFontName) {
        fontName = value;
        if(fontName.equals("FZLTXHK-GBK_YS.ttf")) {
            typeface = Typeface.createFromAsset(instance.getAssets(), "fonts/" + value);
        }else{
            typeface = Typeface.createFromFile(FileUtils.getFontDir() + value);
        }
        SharedPreferences.Editor editor = fontPrefs.edit();
        editor.putString("changeFont", value);
        editor.putString("fontName", dpFontName);
        editor.apply();

    }
    
    /**
     * Uses the same asset-or-directory rule as changeFont on the stored "changeFont" name, which
     * defaults to the bundled font. Any failure, such as a missing file, leaves Typeface.DEFAULT.
     * It also opens fontPrefs, which changeFont needs.
     */
    public void initTypeface() {
        fontPrefs = this.getSharedPreferences("changeFontMsg", MODE_PRIVATE);
        fontName = fontPrefs.getString("changeFont", "FZLTXHK-GBK_YS.ttf");
        try {
            // 创建字体类


            if(fontName.equals("FZLTXHK-GBK_YS.ttf")){
                typeface = Typeface.createFromAsset(instance.getAssets(),  "fonts/"+fontName);
            }else{
                typeface = Typeface.createFromFile(FileUtils.getFontDir() + fontName);
            }

        } catch (Exception e) {
            // 异常后设置为系统默认字体Typeface.DEFAULT
            typeface = Typeface.DEFAULT;
        }
    }
    
    /**
     * Returns true only when the top activity of the front task belongs to this package; an empty
     * task list or another package gives false.
     */
    public boolean isAppForeground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            String packageName = topActivity.getPackageName();
            if (!TextUtils.isEmpty(packageName) && packageName.equals(this.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Saves the subscription list before the process is killed, so it is restored on the next
     * start.
     */
    @Override
    public void onLowMemory() {
        CacheManager.getInstance(getApplicationContext()).put("subscribeCats", subscribedXY);
        android.os.Process.killProcess(android.os.Process.myPid());
        LogUtils.log("onLowMemory");
        super.onLowMemory();
    }
    
    /**
     * Saves the subscription list as onLowMemory does, then finishes every activity held by
     * ActivityStack before killing the process.
     */
    public void clearAndExit() {
        CacheManager.getInstance(getApplicationContext()).put("subscribeCats", subscribedXY);
      ActivityStack.getInstance().finishAll();
        System.gc(); // 执行手动垃圾回收操作
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * Registers an OkHttp-backed URL loader using GlideProgressHelper's client, either when the
     * manifest meta-data has no value under that key or when the package lookup fails. If a value
     * is present, no loader is registered here.
     */
    private void initGlide() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String glideModuleClassName = appInfo.metaData.getString("com.galvovex.product.core.glide.MyGlideModule");
            // 未声明自定义GlideModule时，注册OkHttp加载器
            if (glideModuleClassName == null) {
                Glide glide = Glide.get(this);
                glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(GlideProgressHelper.getOkHttpClient()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Glide glide = Glide.get(this);
            glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(GlideProgressHelper.getOkHttpClient()));
        }
    }
    /**
     * Reads the cached account for the current siteId; null or blank text gives null, and
     * otherwise Account.objectFromData parses it.
     */
    public Account getAccountInfo(){
        String temp = CacheManager.getInstance(instance).getAsString("login_siteID_"+siteId);
        Log.i(TAG,TAG+"-getAccountInfo-"+temp);
        if(null==temp||temp.trim().equals(""))
            return null;
        Account account = Account.objectFromData(temp);
        return account;
    }

    /**
     * Replaces subscribedColumns from the per-site cache; when no non-blank text is cached, the
     * current list is kept.
     */
    public void loadSubscribedColumns() {
        String columnString = CacheManager.getInstance(instance).getAsString("cache_subscribeColumn_siteID_"+siteId);
        Log.i(TAG,TAG+"-getsubscolumn-"+columnString);
        if(null==columnString||columnString.trim().equals("")) return;
        subscribedColumns =  JsonUtil.parseColumns(columnString);
    }

    /**
     * Serialises subscribedColumns to JSON with Gson under the same key format that
     * loadSubscribedColumns reads.
     */
    public void saveSubscribedColumns() {
        Gson gson = new Gson();
        String columns = gson.toJson(subscribedColumns);
        CacheManager.getInstance(getApplicationContext()).put("cache_subscribeColumn_siteID_"+siteId, columns);
    }

    public void showNightMask(Activity activity, View maskActiveView){
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        // Full-screen translucent overlay at application window level; FLAG_NOT_TOUCHABLE and
        // FLAG_NOT_FOCUSABLE let touches and key focus reach the activity underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        params.y = 10;
        try {
            windowManager.addView(maskActiveView, params);
        }catch(Exception e){
            e.printStackTrace();
        }
        // nightMode is set and stored even if addView threw, because that failure is only printed.
        nightMode = true;
        SharedPreferences sp = getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        // commit writes synchronously, so the flag is on disk before this method returns.
        sp.edit().putBoolean("nightState", nightMode).commit();
    }

    /**
     * Removal errors are ignored, for example for a view that was never added; the flag is cleared
     * and stored either way.
     */
    public void hideNightMask(Activity activity, View removeVaildView){
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        try {
            windowManager.removeView(removeVaildView);
        }catch(Exception e){
        }
        nightMode = false;
        SharedPreferences sp = getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        sp.edit().putBoolean("nightState", nightMode).commit();
    }

    /**
     * Saves the subscription list and shuts down the Sugar ORM context set up in onCreate; the
     * platform does not call onTerminate on production devices, so the memory callbacks also save.
     */
    @Override
    public void onTerminate() {
    	LogUtils.log("onTerminate");
    	CacheManager.getInstance(getApplicationContext()).put("subscribeCats", subscribedXY);
        SugarContext.terminate();
        super.onTerminate();
    }
    
	/**
	 * Saves on every trim level, so the list is stored whenever the system asks the process to
	 * release memory.
	 */
	@Override
	public void onTrimMemory(int level) {
		LogUtils.log("onTrimMemory");
		CacheManager.getInstance(getApplicationContext()).put("subscribeCats", subscribedXY);
		super.onTrimMemory(level);
	}

    /**
     * Unlike showNightMask and hideNightMask, this neither changes the overlay nor writes the
     * preference.
     */
    public void setNightMode(boolean mode){this.nightMode = mode;}

 
}
