/*
 * Holds the English prompt, reward and ad-notice texts as mutable static fields, so code can read
 * them or swap in other text at run time.
 */
package com.app.promo;

public class PromoStrings {
	public static String yesLabel = "Yes";
	public static String noLabel = "No";
	public static String promptTitle = "Prompt";
	public static String downloadsHint = "Download games available";
	public static String noAdsNotice = " There are currently no advertising.";
	public static String downloadReward = "By downloading the game you get";
	public static String ratingRequest = "Our god,We begging to get an rating from you!T_T";
	public static String adsNeededNotice = "Sorry, We need ads to feed our team. We are all free.";
	public static String updateNotice = "A new version is available. Update now?";
	/**
	 * Takes one integer through %d; formatting with 3 gives "3 days no ad If install this app!".
	 */
	public static String freeDaysTemplate = "%d days no ad If install this app!";
	public static String[] rewardItems = {
			"Gold", "Diamond", "Banknote"
		};
}
