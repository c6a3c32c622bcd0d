/*
 * Shows the player's achievement list, coin and luck totals and a score summary on an Android
 * screen, reading unlock state from the "MyPrefsFile" preferences and achievement details from the
 * rewards.xml asset. onCreate fills the header, coins and luck, then calls displayProfile(false).
 * displayProfile resets the counters and shownIds and picks one or more id arrays. It passes each
 * array to showAchievements, which looks up each id's XML element through parseAchievementTag and
 * parseAchievementNodes and reads the result from shared string fields. showHideEntireList
 * switches between the chapter and series views, hiding the rows listed in shownIds before it
 * redraws.
 */
package com.zalvero.demonschoice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One activity owns every piece of state below; the parse fields, counters and shownIds are
 * overwritten on each display pass, so nothing here may run on another thread while displayProfile
 * is in progress.
 */
public class ProfileScreen extends Activity {

	/**
	 * Holds the most recent click or reward sound so playSound can release it before starting the
	 * next one.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Parsed rewards.xml, replaced each time loadRewardsDocument succeeds; if a parse fails it
	 * keeps whatever it held before, which is null until the first success.
	 */
	Document document;
	/**
	 * Written to preferences under "onResumeResponse" every time displayProfile runs.
	 */
	String resumeResponse = "cancel";
	
	
	/**
	 * Asset name opened through the AssetManager, so the file must sit in the app's assets folder
	 * and not in res.
	 */
	String rewardsFileName = "rewards.xml";
	
	// The following strings receive the values from the parse.
	String title="";
	String description="";
	String points="";
	String coins="";
	String luck="";
	String artName="";
	/**
	 * Compared case-insensitively with "yes"; parseAchievementTag sets it back to "no" before
	 * every lookup, so an achievement without a hidden element never inherits the previous
	 * achievement's "yes".
	 */
	String hiddenFlag="no";
	
	/**
	 * Volume key read from preferences by displayProfile, defaulting to "wcv1"; getSeriesType and
	 * the chapter branch both depend on it.
	 */
	String currentVolume="";
	
	/**
	 * The four counters are set to zero at the start of displayProfile and then grow across every
	 * showAchievements call in that pass, so a series view sums all of its arrays.
	 */
	int totalAchievements=0;
	int unlockedCount=0;
	int totalPoints=0;
	int earnedPoints=0;
	
	/**
	 * Listed after the chapter or series arrays in both views, and so after them in shownIds; an
	 * id already shown by a chapter array is skipped here.
	 */
	String[] generalIds = { "first_death", "moving_on_up", "untouchable", "crushed_it", "nine_lives", "deaths_door" };

	
	/**
	 * Each chapter array ends with "<prefix>_done" and "<prefix>_highest_rank"; every entry must
	 * exist as both an element name in rewards.xml and a set of layout ids built from it.
	 */
	String[] acv0Ids = {"windfall", "wise_retreat", "take_initiative", "pragmatic", "never_trust_a_demon", "crushingmove", "greedy", "confident_much",   "acv0_done", "acv0_highest_rank"};

	String[] acv1Ids = {"windfall", "never_trust_a_demon",  "curious", "monster_manual", "honest_for_a_demon", "pretty_nerdy_for_a_demon", "mercyful_demon", "know_your_audience", "sneaky", "should_have_worked", "push_your_luck", "clever", "adventurer", "sucker", "revenge", "pragmatic", "worth_a_shot", "focus", "brute_strength", "aoe_spell", "wise_retreat",  "acv1_done", "acv1_highest_rank"};

	String[] acv2Ids = {"trust_but_confirm", "respect_my_authority", "a_terrible_ending", "confident_much", "pragmatic", "focus", "terrible_choice", "acv2_done", "acv2_highest_rank"};

	String[] acv3Ids = {"sneaky", "confident_much",  "should_have_worked", "agitator", "honest_for_a_demon", "snarky", "curious",  "act_like_succubus", "a_terrible_ending", "brute_strength", "crushingmove", "revenge", "worth_a_shot",  "acv3_done", "acv3_highest_rank"};

	String[] acv4Ids = {"pleasure", "greedy", "focus", "mercyful_demon", "not_take_it", "brute_strength", "suicidal_tendencies", "know_your_audience",  "act_like_succubus", "confident_much", "groin_pains", "brute_strength", "take_initiative", "wise_retreat", "worth_a_shot",  "acv4_done", "acv4_highest_rank"};

	String[] acv5Ids = {"know_your_audience", "worth_a_shot", "act_like_succubus", "should_have_worked", "pragmatic", "strategist", "never_trust_a_demon", "focus", "strange_choice", "push_your_luck", "low_self_esteem", "seducer", "nice_deduction", "puppet_master",  "acv5_done", "acv5_highest_rank"};

	String[] acv6Ids = {"huge_liar", "act_like_succubus", "fun_choice","focus","confident_much", "not_take_it", "push_your_luck", "actor", "crushingmove", "fine_spellcaster", "agitator", "acv6_done", "acv6_highest_rank"};

	String[] acv7Ids = {"reasonable", "go_for_it", "seducer", "pragmatic", "master_plan", "should_have_worked", "take_initiative", "greedy", "act_like_succubus",  "acv7_done", "acv7_highest_rank"};

	String[] acv8Ids = {"huge_liar", "brute_strength", "take_initiative", "keep_it_simple", "fine_spellcaster", "trust_but_confirm", "not_take_it", "reasonable", "humor_at_all_times", "curious", "cowardly_retreat", "fun_choice", "strange_choice", "honest_for_a_demon", "greedy",  "acv8_done", "acv8_highest_rank"};

	String[] acv9Ids = {"strategist", "should_have_worked", "sucker", "go_for_it", "escalator", "diplomat",  "acv9_done", "acv9_highest_rank"};

	String[] acv10Ids = {"suicidal_tendencies", "clever", "greedy", "not_take_it", "act_like_succubus", "windfall", "a_terrible_ending", "become_goddess", "canonEnding", "acv10_done", "acv10_highest_rank"};
	
	String[] rcv1Ids = {"should_have_worked", "suave", "not_take_it", "flirt", "lmao", "rcv1_done", "rcv1_highest_rank"};

	String[] rcv2Ids = {"you_cad", "lmao", "breaking_bad", "rcv2_done", "rcv2_highest_rank"};

	String[] rcv3Ids = {"terrible_choice", "lmao", "not_take_it", "rcv3_done", "rcv3_highest_rank"};

	String[] rcv4Ids = {"what_would_golumn_do", "rcv4_done", "rcv4_highest_rank"};

	String[] rcv5Ids = {"should_have_worked", "adventurer", "actor", "manners", "rcv5_done", "rcv5_highest_rank"};

	String[] rcv6Ids = {"actor", "confident_much", "suicidal_tendencies", "flirt", "lmao", "reckless_cad", "rcv6_done", "rcv6_highest_rank"};

	String[] rcv7Ids = {"reckless_cad", "push_your_luck","terrible_choice","worth_a_shot","dead_hero","should_have_worked", "mace_thrower","street_fighter", "breaking_bad", "rcv7_done", "rcv7_highest_rank"};

	String[] rcv8Ids = {"should_have_worked", "sneaky", "strange_choice", "worth_a_shot", "confident_much", "awkward", "revenge", "rcv8_done", "rcv8_highest_rank"};

	String[] rcv9Ids = {"focus", "escalator", "take_initiative", "suicidal_tendencies", "terrible_choice", "clever", "masochist", "rcv9_done", "rcv9_highest_rank"};
	
	String[] wcv1Ids = {"crushingmove", "got_medieval", "clever", "lmao", "manners", "aoe_spell",  "adventurer", "you_cad", "suicidal_tendencies", "sneaky", "seducer", "wcv1_done", "wcv1_highest_rank"};

	String[] wcv2Ids = {"honest_to_a_fault", "sneaky", "diplomat", "clever", "breaking_bad", "crushingmove", "got_medieval", "butt_kisser", "cowardly_retreat", "aoe_spell", "wcv2_done", "wcv2_highest_rank"};

	String[] wcv3Ids = {"crushingmove", "adventurer", "clever", "should_have_worked", "awkward", "crushingmove", "super_crushing_move", "become_vampire", "breaking_bad", "wcv3_done", "wcv3_highest_rank"};

	String[] wcv4Ids = {"suave", "diplomat", "breaking_bad", "sneaky", "nice_deduction", "butt_kisser", "lmao", "you_cad", "should_have_worked", "bff", "super_crushing_move", "wcv4_done", "wcv4_highest_rank"};

	String[] wcv5Ids = {"lmao", "diplomat", "adventurer", "awkward", "honest_to_a_fault", "breaking_bad", "sneaky", "should_have_worked", "you_cad", "seducer", "wise_retreat", "fine_spellcaster", "king_of_the_goblins", "strategist","terrible_friend", "honest_to_a_fault", "nice_deduction", "suicidal_tendencies", "super_crushing_move", "dragon_slayer","wcv5_done", "wcv5_highest_rank"};

	String[] wcv6Ids = {"crushingmove", "sneaky", "actor", "suicidal_tendencies", "butt_kisser", "seducer", "revenge","groin_pains", "strange_choice", "agitator","cowardly_retreat", "aoe_spell", "breaking_bad", "you_cad", "become_zombie", "honest_to_a_fault", "lmao", "fine_spellcaster", "should_have_worked", "butt_kisser", "crushingmove","wise_retreat", "super_crushing_move", "wcv6_done", "wcv6_highest_rank"};
	
	String[] rcvSeriesIds =  { "should_have_worked", "suave", "not_take_it", "flirt", "lmao", "rcv1_done", "rcv1_highest_rank", "you_cad", "breaking_bad", "rcv2_done", "rcv2_highest_rank","terrible_choice", "rcv3_done", "rcv3_highest_rank", "what_would_golumn_do", "rcv4_done", "rcv4_highest_rank", 
		"adventurer", "actor","manners", "rcv5_done", "rcv5_highest_rank", "confident_much", "suicidal_tendencies", "reckless_cad", "rcv6_done", "rcv6_highest_rank",  "worth_a_shot","push_your_luck", "mace_thrower","street_fighter","dead_hero",  "rcv7_done", "rcv7_highest_rank", "rcv8_done", "rcv8_highest_rank", 
		"rcv9_done", "rcv9_highest_rank" };
	
	/**
	 * Ids rendered during the current display pass, in the order they were first shown;
	 * showHideEntireList uses this list to hide exactly those rows before it switches views.
	 */
	List<String> shownIds = new ArrayList<String>();
	
	/**
	 * Header text for the chapter view, loaded once in onCreate and reused whenever the user
	 * switches back from the series view.
	 */
	String volumeTitle = "Current Volume";
	
	/**
	 * Starts true because onCreate always draws the chapter view first; showHideEntireList flips
	 * it after each redraw.
	 */
	boolean showingChapter = true;
	
	
	
	String[] bbp1Ids = { "nice_deduction", "bbp1_done", "bbp1_highest_rank" };
	String[] bbp2Ids = { "nice_deduction", "lmao", "bbp2_done", "bbp2_highest_rank" };

	String[] bhcIds = { "bhc_done", "bhc_highest_rank" };
	

	
	String[] dcv1Ids = { "you_cad", "agitator", "flirt", "lmao", "got_medieval", "diplomat", "humanitarian",
			"bully", "adventurer", "actor", "nice_deduction", "wise_retreat", "dcv1_done", "dcv1_highest_rank" };
	String[] dcv2Ids = { "groin_pains", "actor", "honest_to_a_fault", "awkward", "shot_down", "low_self_esteem", "clumsy_lover", "breaking_bad", "lmao", "clever", "bully", "seducer", "diplomat", "strange_choice", "flirt", "nice_deduction", "cowardly_retreat", "dcv2_done", "dcv2_highest_rank"};
	String[] dcv3Ids = {"suave", "lmao", "clever", "diplomat", "you_cad", "flirt", "honest_to_a_fault", "wise_retreat", "nice_deduction", "groin_pains", "humanitarian", "actor", "suicidal_tendencies", "become_werewolf", "dcv3_done", "dcv3_highest_rank" };
	String[] dcv4Ids = {"you_cad", "lmao", "bff", "nice_deduction", "breaking_bad", "suicidal_tendencies", "sucker", "super_sleuth", "dcv4_done", "dcv4_highest_rank" };

	String[] jj1Ids = { "jj1_done", "jj1_highest_rank" };
	String[] am1Ids = { "agitator", "whiner", "diplomat", "awkward", "honest_to_a_fault", "not_take_it", "terrible_choice", "clever", "terrible_friend", "crushingmove", "actor", "am1_done", "am1_highest_rank" };

	String[] mm1Ids = { "awkward", "adventurer", "poker_face", "groin_pains", "lmao", "strange_choice", "suicidal_tendencies", "mm1_done", "mm1_highest_rank", };

	String[] pcv1Ids = { "pcv1_done", "pcv1_highest_rank" };
	String[] ot1Ids = { "not_take_it", "pick_your_battles", "clever", "should_have_worked", "adventurer", "ot1_done", "ot1_highest_rank" };
	String[] scv1Ids = { "scv1_done", "scv1_highest_rank" };

		
	String[] wsv1Ids = { "wsv1_done", "wsv1_highest_rank" };
	String[] wsv2Ids = { "wsv2_done", "wsv2_highest_rank" };
	String[] wsv3Ids = { "wsv3_done", "wsv3_highest_rank" };
	String[] wsv4Ids = { "whiner", "actor", "strategist", "adventurer", "should_have_worked", "groin_pains", "wise_retreat", "sucker", "wsv4_done", "wsv4_highest_rank" };
	String[] wsv5Ids = { "sneaky", "adventurer", "crushingmove", "adventurer", "wsv5_done", "wsv5_highest_rank" };
	String[] wsv6Ids = { "clever", "should_have_worked", "pragmatic", "clever", "sucker", "lmao", "brute_strength", "wsv6_done", "wsv6_highest_rank" };
	String[] wsv7Ids = { "sucker", "bff", "adventurer", "awkward", "should_have_worked", "super_crushing_move", "wsv7_done", "wsv7_highest_rank" };

	String[] zhv1Ids = { "bff", "terrible_friend", "cowardly_retreat", "lmao", "honest_to_a_fault", "awkward", "breaking_bad", "butt_kisser", "clever", "groin_pains", "agitator", "crushingmove", "sneaky", "zhv1_done", "zhv1_highest_rank" };
	String[] zhv2Ids = { "whiner", "quick_study", "bff", "awkward", "lmao", "crowd_pleaser", "lmao", "cowardly_retreat", "actor", "breaking_bad", "sneaky", "manners", "sucker", "clever", "honest_to_a_fault", "zhv2_done", "zhv2_highest_rank" };
	String[] zhv3Ids = { "awkward", "flirt", "cowardly_retreat", "butt_kisser", "strategist", "got_medieval", "actor", "nice_deduction", "actor", "honest_to_a_fault", "crushingmove", "zhv3_done", "zhv3_highest_rank" };
	String[] zhv4Ids = { "wise_retreat", "strategist", "suicidal_tendencies", "honest_to_a_fault", "diplomat", "should_have_worked", "flirt", "clumsy_lover", "nice_deduction", "breaking_bad", "actor", "zhv4_done", "zhv4_highest_rank" };
	String[] zhv5Ids = { "clever", "strange_choice", "adventurer", "cowardly_retreat", "suave", "bff", "nice_deduction", "breaking_bad", "actor", "crushingmove", "zhv5_done", "zhv5_highest_rank" };
	String[] zhv6Ids = { "strange_choice", "become_zombie", "breaking_bad", "lmao", "wise_retreat", "honest_to_a_fault", "zhv6_done", "zhv6_highest_rank" };
	String[] zhv7Ids = { "suicidal_tendencies", "should_have_worked", "lmao", "diplomat", "strange_choice", "honest_to_a_fault", "zhv7_done", "zhv7_highest_rank" };
	String[] zhv8Ids = { "strategist", "you_cad", "lmao", "zhv8_done", "zhv8_highest_rank" };
	String[] zhv9Ids = { "zhv9_done", "zhv9_highest_rank" };

	String[] zhv10Ids = { "awkward", "cult_leader", "team_sven", "team_tommy", "zhv10_done", "zhv10_highest_rank" };

	
	/**
	 * The sound switch is read on every call, with a default of on, so a change in settings takes
	 * effect on the next click without restarting the screen.
	 */
	private void playSound(String sName) {
		if(getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getBoolean("bVolumeOn", true) == false) return;


		// Frees the previous player's native resources before a new one replaces the reference.
		if(mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer=null;
		}

		// Names are matched without regard to case, and any name not listed falls back to the
		// click sound, so an unknown name still plays something.
		if(sName.equalsIgnoreCase("button")) {
			mediaPlayer=MediaPlayer.create(ProfileScreen.this,R.raw.click_sound);
		} else if(sName.equalsIgnoreCase("achievement_small")) {
			mediaPlayer=MediaPlayer.create(ProfileScreen.this,R.raw.achievement_small );
		} else if(sName.equalsIgnoreCase("achievement_large")) {
			mediaPlayer=MediaPlayer.create(ProfileScreen.this,R.raw.achievement_large);
		} else if(sName.equalsIgnoreCase("coins")) {
			mediaPlayer=MediaPlayer.create(ProfileScreen.this,R.raw.coins);
		} else {
			mediaPlayer=MediaPlayer.create(ProfileScreen.this,R.raw.click_sound);
		}

		mediaPlayer.start();

		// The listener is attached after start(); it releases the player as soon as playback ends.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				mp.release();
			}
		});
}
	

	/**
	 * Parses the whole asset again on every call, and showAchievements calls it once per array, so
	 * a series view of eleven arrays plus generalIds parses the file twelve times.
	 */
	private void loadRewardsDocument() {
		
		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// No DTD validation is done, so the parser only checks that the XML is well formed.
			factory.setValidating(false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			
			InputStream is = getApplicationContext().getAssets().open(rewardsFileName);

			// The finally block closes the asset stream whether parse returns or throws.
			try {
				document = builder.parse(new InputSource(is));
			} finally {
				is.close();
			}
			
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * OR-ing sets the fullscreen bit and AND-ing with its complement clears it, leaving all other
	 * window flags as they were; setAttributes is what makes the window apply the change.
	 */
	private void setFullScreen(boolean bFullScreen) {
		  WindowManager.LayoutParams attrs = getWindow().getAttributes();
		  if(bFullScreen) {
			    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
		  } else {
			    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;  
		  }

		  getWindow().setAttributes(attrs);
	}

	/**
	 * Walks the DOM depth-first and copies the text of any element named title, desc, points,
	 * coins, luck, art or hidden into the matching field. Because it recurses into every child, a
	 * nested element of one of those names anywhere below also overwrites the field, and the last
	 * one visited wins. Fields for elements that are absent are left unchanged, so they keep the
	 * values from the previous achievement.
	 */
	public void parseAchievementNodes(NodeList moduleChildren) {
		
		if (moduleChildren != null) {

			for (int nodeIndex = 0; nodeIndex < moduleChildren.getLength(); nodeIndex++) {

				Node node = moduleChildren.item(nodeIndex);

				// Text and other non-element nodes skip the name checks but can still pass the
				// child check below; text nodes have no children, so the recursion stops there.
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					if (node.getNodeName().equalsIgnoreCase("title")) {
						title = node.getTextContent();
					} else 
					if (node.getNodeName().equalsIgnoreCase("desc")) {
						description = node.getTextContent();
					} else
					if (node.getNodeName().equalsIgnoreCase("points")) {
						points = node.getTextContent();
					} else
					if (node.getNodeName().equalsIgnoreCase("coins")) {
						coins = node.getTextContent();
					} else
					if (node.getNodeName().equalsIgnoreCase("luck")) {
						luck = node.getTextContent();
					} else
					if (node.getNodeName().equalsIgnoreCase("art")) {
						artName = node.getTextContent();
					} else
					if (node.getNodeName().equalsIgnoreCase("hidden")) {
						hiddenFlag = node.getTextContent();
					}
				}
				
				if (node.hasChildNodes() == true) {
					this.parseAchievementNodes(node.getChildNodes());
				}
			}
		}
	}
	
	/**
	 * Maps the volume prefix to a series code: "wcv" gives 1, "acv" 100 and "rcv" 2. Any other
	 * prefix, such as "zhv" or "dcv", keeps the starting value of 1.
	 */
	public int getSeriesType() {
		int returnInt=1;
		
		if(currentVolume.startsWith("wcv")) {
			returnInt=1;
		} else if(currentVolume.startsWith("acv")) {
			returnInt=100;
		} else if(currentVolume.startsWith("rcv")) {
			returnInt=2; // rcv.
		}
		
		return returnInt;
	}

	/**
	 * Turns earnedPoints/totalPoints into a ratio and picks the first band it reaches from the
	 * top. For example, 45 of 120 gives 0.375, which fails every check down to 0.40 and lands in
	 * the 0.30 band. Only an exact 1.0 ratio, with every point earned, reaches the first message.
	 * With totalPoints at 0, 0/0 is NaN, every comparison is false, and the final else is chosen.
	 */
	public String getScoreMessage() {
		double dblPercent=0;
		double dblEarned;
		double dblTotal;
		
		dblEarned = earnedPoints;
		dblTotal = totalPoints;
		dblPercent = dblEarned / dblTotal;
		
		String strMessage;
		
		if(dblPercent == 1.00) {
			strMessage = "Perfect! Really? Did you cheat or something? Send mail to contact@mail.example";
		} else if(dblPercent >= 0.90) {
			strMessage = "Wowsa, you're in the top 10% possible! Killin' it!";
		} else if(dblPercent >= 0.80) {
			strMessage = "Very respectable. You've got some 'sweet moves' as some humans would say. This software is impressed!";
		} else if(dblPercent >= 0.70) {
			strMessage = "Nice work, grasshopper. You likely have brains or determination (probably both).";
		} else if(dblPercent >= 0.60) {
			strMessage = "Above 60%+? You're officially better than most people. Remember to gloat... But not too much because you can still do better.";
		} else if(dblPercent >= 0.50) {
			strMessage = "Ah, yes, about the midpoint between dismal and awesome. Do not stop now!";
		} else if(dblPercent >= 0.40) {
			strMessage = "You are now on the path to glory!";
		} else if(dblPercent >= 0.30) {
			strMessage = "Signs of life have been detected by this software. 81.34% probability you are NOT doing this by accident.";
		} else if(dblPercent >= 0.20) {
			strMessage = "Progress! Still, a toddler mashing buttons could do this much.";
		} else if(dblPercent >= 0.10) {
			strMessage = "At least you have done something... However, this software is unimpressed.";
		} else if(dblPercent >= 0.00) {
			strMessage = "I see you're just starting off. Hello, baby human!";
		} else {
			strMessage = "Baby beginner.";
		}
		
		return strMessage;
	}


	/**
	 * getElementsByTagName searches the whole document for elements named after the id, so the id
	 * string must match the XML element name exactly, including case. If no element matches, the
	 * list is empty and every field except hiddenFlag keeps its previous value.
	 */
	public void parseAchievementTag(String sTag) {

		hiddenFlag = "no"; // reset this flag.

		NodeList nl = document.getElementsByTagName(sTag);
		parseAchievementNodes(nl);

	}
	
	
	/**
	 * Bound from the layout as a click handler, so it must stay public and take a single View
	 * argument.
	 */
	public void endActivity(View v) {
		playSound("button");

		this.finish();
	}
	
	/**
	 * For each new id, fills the row's title, description and reward line, and adds the
	 * achievement to the totals. The layout must hold views named id + "_top", "_title", "_desc"
	 * and "_points", and one named the id itself, for every listed id. A points value that is not
	 * an integer makes Integer.parseInt throw.
	 */
	public void showAchievements(String[] idArray) {
		ImageView imageView=null;
		
		SharedPreferences sp = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		// Reloads the document before the loop, so the lookups always read a fresh parse of the
		// asset.
		loadRewardsDocument();

		// shownIds is shared across every showAchievements call until displayProfile clears it,
		// so an id listed in several chapter arrays (or twice in one array, as "crushingmove" in
		// wcv3Ids) is counted and rendered only once. Skipping duplicates keeps totalAchievements
		// and totalPoints from double counting the same achievement.
		if(idArray.length > 0) {
			for(String id : idArray) {
				if(shownIds.contains(id) == false) {
					shownIds.add(id);
				} else {
					continue;
				}
				
				// Counted before the unlock check, so totalAchievements is the denominator shown
				// in the ratio and unlockedCount the numerator.
				totalAchievements++;
				Log.e("ACHIEVEMENT:",id);
				parseAchievementTag(id);
				// The row container starts hidden and is made visible here; this is the same view
				// hideAchievements hides again.
				findViewById(getResources().getIdentifier(id + "_top", "id",
						getPackageName())).setVisibility(View.VISIBLE);

				TextView titleField = findViewById(getResources().getIdentifier(id + "_title", "id",
						getPackageName()));
				titleField.setText(title);
				
				TextView descField = findViewById(getResources().getIdentifier(id + "_desc", "id",
						getPackageName()));
				descField.setText(description);
	 
				TextView ptsTextField = findViewById(getResources().getIdentifier(id + "_points", "id",
								getPackageName()));
				ptsTextField.setText(points + " Points, " + coins + " Coins, " + luck + " Luck.");
				
				
				// Every listed achievement's points go into totalPoints whether or not it is
				// unlocked; only unlocked ones also go into earnedPoints below.
				totalPoints = totalPoints + Integer.parseInt(points);
				
				imageView = findViewById(getResources().getIdentifier(id, "id",
						getPackageName()));


				// SHOW if achievement is on.
				// SHOW REWARD AT LEFT.
				if(sp.getBoolean(id, false)) {
					unlockedCount ++;
					// Unlocked art comes from the drawable named "a_" plus the art text, so an art
					// value of "x" needs a drawable called a_x.
					imageView.setImageResource(getResources().getIdentifier("a_" + artName, "drawable",
							getPackageName()));

					earnedPoints = earnedPoints + Integer.parseInt(points);
				} else {
					imageView.setImageResource(getResources().getIdentifier("crossed_out", "drawable",
							getPackageName()));
					// The hidden-text swap happens only while the achievement is locked; once it
					// is unlocked, the real title and description from the XML are shown.
					if(hiddenFlag.equalsIgnoreCase("yes")) {
						titleField.setText("Hidden Achievement!");
						descField.setText("Not telling. Unlock to find out. :)");
					}
				}
			}
		}

	}

	// entireSeries: true = show the achievements of the entire series. False: only the currently played chapter.
	public void displayProfile(boolean entireSeries) {
		String displayText = " Achievements Completed of this Chapter";
		
		// Clearing shownIds here is what lets the same ids be drawn again on each pass; without
		// it, a second call would skip every row it had already shown.
		shownIds.clear();
		SharedPreferences sp = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		currentVolume = sp.getString("currentVolume", "wcv1");
		
		// Initialize Variables
		totalAchievements=0;
		unlockedCount=0;
		totalPoints=0;
		earnedPoints=0;


		
 
		// Reapplies the fullscreen preference each time the profile is drawn, including on every
		// view switch.
		boolean bFullScreen = sp.getBoolean("bFullScreen", true);
		if(bFullScreen) {
			setFullScreen(true);
		} else {
			setFullScreen(false);
		}

		
		sp.edit().putString("onResumeResponse", resumeResponse).apply();


		
		
		TextView txtTotalScore = findViewById(R.id.txtTotalProfileScore);
		
		TextView txtRatio = findViewById(R.id.achievement_ratio);
		TextView txtContextMsg = findViewById(R.id.txtContextMsg);

		TextView txtLevel = findViewById(R.id.level);
		LinearLayout pointsLayout = findViewById(R.id.pointsLayout);
		
		
		// automatically shows all achievements for the entire series.
		if(entireSeries == true) {
			if(getSeriesType() == 1) {
				showAchievements(wcv1Ids);
				showAchievements(wcv2Ids);
				showAchievements(wcv3Ids);
				showAchievements(wcv4Ids);
				showAchievements(wcv5Ids);
				showAchievements(wcv6Ids);
				
				displayText = " Achievements Complete for the Entire Wizard's Choice Series!";
			} else if(getSeriesType() == 2) {
				showAchievements(rcv1Ids);
				showAchievements(rcv2Ids);
				showAchievements(rcv3Ids);
				showAchievements(rcv4Ids);
				showAchievements(rcv5Ids);
				showAchievements(rcv6Ids);
				showAchievements(rcv7Ids);
				showAchievements(rcv8Ids);
				showAchievements(rcv9Ids);
				
				
				displayText = " Achievements Complete for the Entire Rogue's Choice Series!";
			} else if(getSeriesType() == 100) {
				showAchievements(acv0Ids);
				showAchievements(acv1Ids);
				showAchievements(acv2Ids);
				showAchievements(acv3Ids);
				showAchievements(acv4Ids);
				showAchievements(acv5Ids);
				showAchievements(acv6Ids);
				showAchievements(acv7Ids);
				showAchievements(acv8Ids);
				showAchievements(acv9Ids);
				showAchievements(acv10Ids);
				displayText = " Achievements Complete for the Entire Demon's Choice Series!";
			}

			showAchievements(generalIds);
			
			
			
			
			txtTotalScore.setVisibility(View.VISIBLE);
			txtLevel.setVisibility(View.VISIBLE);
			pointsLayout.setVisibility(View.VISIBLE);
			txtContextMsg.setVisibility(View.GONE);

			
			
		} else {

			// Chapter view matches the exact volume key, ignoring case, and shows only that
			// chapter's array; a key with no branch shows only generalIds.
			if(currentVolume.equalsIgnoreCase("wcv1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wcv1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wcv2")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wcv2Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wcv3")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wcv3Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wcv4")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wcv4Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wcv5")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wcv5Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wcv6")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wcv6Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv0")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv0Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv2")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv2Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv3")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv3Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv4")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv4Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv5")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv5Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv6")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv6Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv7")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv7Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv8")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv8Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv9")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv9Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("acv10")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(acv10Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv2")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv2Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv3")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv3Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv4")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv4Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv5")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv5Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv6")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv6Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv7")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv7Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv8")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv8Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("rcv9")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(rcv9Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv2")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv2Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv3")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv3Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv4")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv4Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv5")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv5Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv6")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv6Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv7")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv7Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv8")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv8Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv9")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv9Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("zhv10")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(zhv10Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("mm1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(mm1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("mm1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(mm1Ids);	
			} else

			if(currentVolume.equalsIgnoreCase("bbp1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(bbp1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("bbp2")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(bbp2Ids);	
			} else

			if(currentVolume.equalsIgnoreCase("bhc")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(bhcIds);	
			} else

			
			if(currentVolume.equalsIgnoreCase("dcv1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(dcv1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("dcv2")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(dcv2Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("dcv3")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(dcv3Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("dcv4")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(dcv4Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wsv1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wsv1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wsv2")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wsv2Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wsv3")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wsv3Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wsv4")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wsv4Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wsv5")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wsv5Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wsv6")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wsv6Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("wsv7")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(wsv7Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("jj1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(jj1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("am1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(am1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("pcv1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(pcv1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("ot1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(ot1Ids);	
			} else
			if(currentVolume.equalsIgnoreCase("scv1")) {
				displayText = " Achievements Completed of this Chapter";
				showAchievements(scv1Ids);	
			}

			showAchievements(generalIds);
			
			// Chapter view hides the score, level text and points panel and shows the context
			// message instead, so the percentage computed below is only visible in series view.
			txtTotalScore.setVisibility(View.GONE);
			txtLevel.setVisibility(View.GONE);
			pointsLayout.setVisibility(View.GONE);
			txtContextMsg.setVisibility(View.VISIBLE);
			
		}
		
		// For example, 3 unlocked of 12 listed gives "3/12" followed by displayText.
		txtRatio.setText(unlockedCount + "/" + totalAchievements + displayText );
		
		
		double dblPercent=0;
		double dblEarned;
		double dblTotal;
		
		dblEarned = earnedPoints;
		dblTotal = totalPoints;
		// For example, 45 earned of 120 gives 0.375, which becomes 37.5 and rounds to 38, shown as
		// " 45 / 120 (38%)". With totalPoints at 0 the ratio is NaN, Math.round returns 0, and the
		// text shows 0%.
		dblPercent = dblEarned / dblTotal;
		dblPercent = Math.round(dblPercent * 100); 
		txtTotalScore.setText(" " + earnedPoints + " / " + totalPoints + " (" + (int)dblPercent + "%)");

		// Runs after the counters are final, because getScoreMessage reads earnedPoints and
		// totalPoints directly.
		txtLevel.setText(getScoreMessage());
		
	}


	/**
	 * Hides rows but leaves the counters and shownIds alone; displayProfile resets those
	 * itself.
	 */
	public void hideAchievements(String[] idArray) {
		// Parses the document and looks up each id, although only the row visibility is changed
		// here.
		loadRewardsDocument();

		if(idArray.length > 0) {
			for(String id : idArray) {
				parseAchievementTag(id);
				// Needs the same id + "_top" views that showAchievements makes visible.
				findViewById(getResources().getIdentifier(id + "_top", "id",
						getPackageName())).setVisibility(View.GONE);
			}
		}

		
	}
	

	 

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must come before any findViewById call, or every lookup below would find
		// nothing.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_screen);

		SharedPreferences sp = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		volumeTitle = sp.getString("currentVolumeTitle", "Current Volume");
		TextView header = findViewById(R.id.achievement_header);
		header.setText(volumeTitle + " Achievements:");
		
		
		// ---------------------------- COINS -------------------------------
		int coins = sp.getInt("coins", 0);
		TextView coinTextField = findViewById(R.id.txtTotalProfileCoins);
		coinTextField.setText(" " + coins);

		
		int luck = sp.getInt("luck", 0);
		TextView luckTextField = findViewById(R.id.txtTotalProfileLuck);
		luckTextField.setText(" " + luck);
		
		// Draws the chapter view, which matches showingChapter starting as true.
		displayProfile(false);


	}

	public void showHideEntireList(View v) {
		

		// Before switching views, the rows the view being left showed (recorded in shownIds)
		// are hidden.
		hideAchievements(shownIds.toArray(new String[0]));

		TextView header = findViewById(R.id.achievement_header);
		Button btnShowHideRewards = findViewById(R.id.btnShowHideRewards);

		// onCreate shows the chapter view, so the first press switches to the full series.
		if(showingChapter == true) {
			header.setText("Series" + " Achievements:");
			btnShowHideRewards.setText("See Only Achievements in Current Chapter");
			
			displayProfile(true);
			showingChapter = false;
		} else {
			header.setText(volumeTitle + " Achievements:");
			btnShowHideRewards.setText("See ENTIRE Achievement List");
			
			displayProfile(false);
			showingChapter = true;
		}
		
		
	    // The scroll view is reset to the top, because the new list can be much shorter or longer
	    // than the old one.
	    ScrollView scrollView = findViewById(R.id.scrollView1);
	    scrollView.scrollTo(0, 0);

	}
	
}
