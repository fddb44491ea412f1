/*
 * Connects the game's native code with Java-side services through static members only. Calls from
 * the game either forward to PlatformHelper (events, level reports, sharing, login, network
 * state), read values from the Cocos2dx context or LoginRecorder, or set static fields that later
 * calls read back, such as the video ad type and the game map flag. Methods declared native go the
 * other way, letting Java pass results into the game. A private counter cache keyed by level and
 * level state sits in front of SdkUtils storage: reads fill it on first use and writes update
 * both.
 */
package org.utils.lib;

import com.game.data.LoginRecorder;
import com.sdk.platform.PlatformHelper;
import com.sdk.util.SdkUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeUtils {
	public static int VideoType_Nothing = 0;
	public static int VideoType_ChartBoost = 1;
	public static int VideoType_UnityAds = 2;
	public static int VideoType_Applovin = 3;
	/**
	 * Holds one of the VideoType_* codes, starting at VideoType_Nothing (0); these fields are
	 * public and not final, so any caller can reassign them.
	 */
	public static int mVideoType = VideoType_Nothing;
	public static boolean mIsGameMap;
	private static Map<String, Integer> mLevelStateNumMap = new HashMap<String, Integer>();
	
	/**
	 * Implemented in the game's native library; calling any native method here before that library
	 * is loaded throws UnsatisfiedLinkError.
	 */
	public static native boolean onBackKeyPressed();
	public static native boolean downloadFinished(int finishRecord);
	
	public static void onEvent(String phpStr)
	{
		PlatformHelper.onEvent(phpStr);
		
	}
	
	public static void onEvent_levelState(int levelType,  boolean isStart)
	{
	}
	
	public static void onEvent_levelState(String strlevelname,  boolean isStart)
	{
	}	
	public static void statisticsLevelForFirstAndNoUm(String phpStr)
	{
		PlatformHelper.statisticsLevelForFirstAndNoUm(phpStr);
		
	}
	
	public static void onEvent_startLevel(int levelType, int levelState) 
	{
		// Only levelState reaches the platform, turned into text by concatenation, so 12 is sent
		// as "12"; levelType is not passed on.
		PlatformHelper.startLevel(levelState + "");
	}
	
	public static void onEvent_quitLevel(int levelType, int levelState , int guideStage, int videoAdType, String reason) 
	{
	}
	
	public static void onEvent_failLevel(int levelType, int levelState, int guideStage, int videoAdType, String reason) 
	{
		// As with onEvent_startLevel, only levelState is reported and the other arguments are not
		// passed on.
		PlatformHelper.failLevel(levelState + "");
	}
	
	public static void onEvent_finishLevel(int levelType, int levelState, int guideStage, int videoAdType,int score, int stars,  int cash, int combo, String reason) 
	{
		// Score, stars, cash, combo and reason are accepted but only levelState is reported, as
		// text.
		PlatformHelper.finishLevel(levelState + "");
	}

	public static boolean IsNetwork()
	{
		return PlatformHelper.isNetwork();
	}
	

	private static void addLevelStateNum(int level, int levelState)
	{
		// Read, increment, write: with 3 stored for level 5 state 2, the key finishRate_5_2
		// becomes 4 in both the cache and storage.
		int num = getLevelStateNum(level, levelState);
		num++;
		setLevelStateNum(level, levelState, num);
	}
	
	private static void setLevelStateNum(int level, int levelState, int num)
	{
		// Cache and storage use the same key, so later reads of it in this process come from the
		// map without touching storage.
		mLevelStateNumMap.put("finishRate_" + level + "_" + levelState, num);
		SdkUtils.putInt("finishRate_"+level + "_" + levelState, num);
		SdkUtils.log("finishRate_set", "level:" + level +",levelState:" + levelState + ",num:" +num);
	}
	
	private static int getLevelStateNum(int level, int levelState)
	{
		// Storage is read only on the first lookup of a key; after that the map copy is used, so
		// changes made to storage by other code are not seen.
		if(!mLevelStateNumMap.containsKey("finishRate_" + level + "_" + levelState))
		{
			int num = SdkUtils.getInt("finishRate_" + level + "_" + levelState);
			mLevelStateNumMap.put("finishRate_" + level + "_" +levelState, num);
		}
		// The key is present here because the branch above inserts it when missing, so the lookup
		// always finds a value.
		int num = mLevelStateNumMap.get("finishRate_" + level + "_" + levelState);
		SdkUtils.log("finishRate_get", "level:" + level +",levelState:" + levelState + ",num:" +num);
		
		return num;
	}
	
	public static void ShowEvaluateGame()
	{
		PlatformHelper.showEvaluateGame();
	}
	
	public static void ShowAdDeclare()
	{
		PlatformHelper.showAdDeclare();
	}
	public static boolean IsMaxVersion()
	{
		return PlatformHelper.isMaxVersion();
	}
	
	public static void ShowUpdateVersionDialog()
	{
		PlatformHelper.showUpdateVersionDialog();
	}
	
	public static void ShowFaceBookShare()
	{
		PlatformHelper.showFacebookShare();
	}
	
	public static void ShowInviteFriends()
	{
		PlatformHelper.showInviteFriends();
	}
	
	public static void FaceBookLogIn()
	{
		PlatformHelper.facebookLogin();
	}
	
	public static boolean IsFacebookLogin()
	{
		return PlatformHelper.isFacebookLogin();
	}
	
	public static void SendRequestUserFriends()
	{
		PlatformHelper.sendRequestUserFriends();
	}
	
	public static String GetUserIconName()
	{
		return PlatformHelper.getUserIconName();
	}
	
	public static String GetUserIconPath()
	{
		return PlatformHelper.getUserIconPath();
	}
	
	public static void FacebookLogout()
	{
		PlatformHelper.facebookLogout();
	}
	
	public static void ShowOtherShare()
	{
		PlatformHelper.showOtherShare("");
	}
	
	public static String GetUserFriendNameListStr()
	{
		return PlatformHelper.getUserFriendNameListStr();
	}
	
	public static String GetCacheDir()
	{
		// Needs the Cocos2dx context to be set; returns the absolute path of the app's cache
		// directory.
		return Cocos2dxActivity.getContext().getCacheDir().getAbsolutePath();
	}
	
    /**
     * Java calls these to pass results and settings into the game's native code.
     */
    public static native void nativeOnLoginSuccess();
    public static native void nativeOnUserIconChange();
    public static native void nativeOnUserFriendNumCallback(int totalCount, int loadedCount);
    public static native void nativeOnShareSuccess();
    public static native void nativeOnVideoFinishCallBack(String adType);
    public static native void nativeOnLoadingBackAds();
    public static native void nativeAdPromptCount(int num);
    public static native void nativeMaxAdPromptNum(int num);
    public static native void nativeShowAdPrompt();
	public static native void nativeSetHertPowerType(int isNew);

	public static native void nativeSetUnLockMapAnimType(int type);
    public static native void nativeSetShootFeedBack(int type);
    public static native void nativeSetGameLevelType(int type);
    public static native void nativeSetFbGameOverCount(int type);
    public static native void nativeSetAdMobGameLaunchFinished(String placeId);
    public static native void nativeSetAdPosGameLaunchFinished(String placeId);
    public static native void nativeSetBtnCloseOffset(int dis);
	public static int getCurIntervalLoginDay(){
		return LoginRecorder.getCurIntervalLoginDay();
	}

	//配置视频广告类型，取值见 VideoType_* 常量
	public static void setVideoType(int videoType)
	{
		mVideoType = videoType;
	}
	public static void SetIsGameMap(boolean bIsGame)
	{
		mIsGameMap = bIsGame;
		// Each change is logged under the resetGame tag.
		SdkUtils.log("resetGame", "mIsGameMap"+mIsGameMap);
	}
	
	public static boolean getIsGameMap()
	{
		return mIsGameMap;
	}
	
	public static String getPackageName() {
		// Like GetCacheDir, this depends on the Cocos2dx context being available.
		return Cocos2dxActivity.getContext().getPackageName();
	}
	
	public static void buglyLog(String message) {
		BuglyLog.d("dzy", message);
	}
	
	public static boolean IsFaceBookRewardAdLoad(String position)
	{
		return false;
	}
	
	public static void CallFaceBookRewardAd(int videoType, String position)
	{
		
	}
	
	public static void CloseCurrentDayAd()
	{

	}
	
	public static void SetIsTempVip(boolean bTemp)
	{
	
	}
	
	public static boolean IsHaveFaceBookAd(String key)
	{
		return false;
	}
	
	public static void SetBannerOffsetForLastPosition()
	{

	}
	
	public static void SetBannerOffsetForPosition(String position)
	{

	}
	
	public static boolean ShowAdForPosition(String position)
	{
		return true;
	}
	
	public static boolean isFacebookNativeRandomAd(String position)
	{
		return false;
	}
	
	public static boolean isFacebookNativeAdLoaded(String position)
	{
		return false;
	}
	public static String getFacebookGameAdContent(String position)
	{

		return "";
	}
    
	public static void callFacebookAdPos(int x, int y, String adPos)
	{

	}
    
	public static void callAdmobAdPos(int x, String adPos)
	{

	}
    
	public static boolean isHasHeyzapVideoAd(String position)
	{
		return false;
	}
	public static void showHeyzapVideoAd(String position)
	{

	}
	
	public static int getTotalMemorySize()
	{
		// Delegates to DeviceInfo, passing the Cocos2dx activity context.
		return DeviceInfo.getTotalMemorySize(Cocos2dxActivity.getContext());
	}
	
	public static void SetCurLevel(int level)
	{

	}
}
