/*
 * Shows a message screen with a title, a description and a drawable. When the launching intent
 * carries a strTitle extra, the text comes straight from the strTitle, strDesc and strArt extras.
 * Otherwise it comes from the assets file msgs.xml: loadMessage parses the file, and parseNodes
 * fills messageTitle, messageDesc and messageArt from the element named by the strID extra. A
 * message loaded by ID is also marked shown by setting show_<ID> to false in MyPrefsFile. Closing
 * writes pendingResponse, and the series button writes go_to_wc_series, to onResumeResponse before
 * the screen finishes.
 */
package com.zalvero.demonschoice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MsgScreen extends Activity {
	MediaPlayer mediaPlayer;
	SharedPreferences prefs;
	/**
	 * Parsed msgs.xml. It is replaced on each loadMessage call and keeps its earlier value when
	 * parsing fails.
	 */
	Document messageDocument;
	String pendingResponse = "info";
	String messageTitle = "";
	String messageDesc = "";
	String messageArt = "";
	
	private void playSound(String sound) {
    	// get status of sound settings
    	SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		boolean bVolumeOn = prefs.getBoolean("bVolumeOn", true);
		if(!bVolumeOn) {
			return;
		}
    	
    	// release previous
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		// switch between sound options
		if (sound.equalsIgnoreCase("button")) {
			mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
		} else if (sound.equalsIgnoreCase("achievement_small")) {
			mediaPlayer = MediaPlayer.create(this, R.raw.achievement_small);
		} else if (sound.equalsIgnoreCase("achievement_large")) {
			mediaPlayer = MediaPlayer.create(this, R.raw.achievement_large);
		} else if (sound.equalsIgnoreCase("coins")) { 
			mediaPlayer = MediaPlayer.create(this, R.raw.coins);
		} else {
			mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
		}
		
		// play sound
		mediaPlayer.start();
		
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

	        @Override
	        public void onCompletion(MediaPlayer mp) {
	            mp.release();
	        }

	    });
    }
	
	/**
	 * Reads msgs.xml from the app assets into messageDocument, with validation turned off. The
	 * finally block closes the stream even when parsing throws. Parse, I/O and configuration
	 * errors are only printed, not rethrown.
	 */
	private void loadMessages() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is = getApplicationContext().getAssets().open("msgs.xml");
			try {
				messageDocument = db.parse(new InputSource(is));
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
	
	public void loadMessage(String strTag) {
		loadMessages();
		
		// getElementsByTagName matches the tag at any depth in the document and returns the
		// matches in document order.
		NodeList nodeList = messageDocument.getElementsByTagName(strTag);
		this.parseNodes(nodeList);
	}
	
	/**
	 * Walks each node and then its children, depth first. Whenever it meets an element named
	 * title, desc or art, in any letter case, it copies that element's text content into the
	 * matching field. A later match overwrites an earlier one: if two title elements sit under the
	 * requested tag, the second one's text is shown. A field with no matching element keeps its
	 * previous value, which is an empty string on first use.
	 */
	public void parseNodes(NodeList nodeList) {
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
		      Node node = nodeList.item(i);
		      
		      if (node.getNodeType() == Node.ELEMENT_NODE) {
		    	  
		    	  if (node.getNodeName().equalsIgnoreCase("title")) {
		    		  messageTitle = node.getTextContent();
		    	  } else if (node.getNodeName().equalsIgnoreCase("desc")) {
		    		  messageDesc = node.getTextContent();
		    	  } else if (node.getNodeName().equalsIgnoreCase("art")) {
		    		  this.messageArt = node.getTextContent();
		    	  } 
		      }
		      if (node.hasChildNodes()) {
		          parseNodes(node.getChildNodes());
		      } 
			}   
		}
	}
	
	/**
	 * Hands the string to whichever app handles ACTION_VIEW for that URI.
	 */
	public void openUrl(String strUrl) {
		playSound("button");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)));
	}

	public void endActivity(View v) {
		playSound("button");
		// pendingResponse is never changed in this class, so closing always stores "info".
		getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit().putString("onResumeResponse", pendingResponse).apply();
		finish();
	}
	
	public void goToSeries(View v) {
		playSound("button");
		getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit().putString("onResumeResponse", "go_to_wc_series").apply();
		finish();
	}
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.msg_screen);
        
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        ImageView msg_image = findViewById(R.id.msg_image);
        TextView msg_title = findViewById(R.id.msg_title);
        TextView msg_desc = findViewById(R.id.msg_desc);
        
        String strID = "";
        
        // check to see if we're receiving custom strings
		if(getIntent().getStringExtra("strTitle") != null) {
			// we are 
			msg_title.setText(getIntent().getStringExtra("strTitle"));
			// getIdentifier looks up a drawable by name in this package and returns 0 when no
			// drawable has that name.
			msg_image.setImageResource(getResources().getIdentifier(getIntent().getStringExtra("strArt"), "drawable", getPackageName()));
			msg_desc.setText(getIntent().getStringExtra("strDesc"));
		} else {
			// get string id of message to show
			strID = getIntent().getStringExtra("strID");
			
			// Marks this ID as shown before its content is loaded.
			prefs.edit().putBoolean("show_" + strID, false).apply();
			
			// These three IDs turn the screen into a promotion: the library button appears and the
			// close button reads Later.
			if(strID.equalsIgnoreCase("promo_dg") || strID.equalsIgnoreCase("promo_zh") || strID.equalsIgnoreCase("promo_dc")) {
				TextView button_get_library = findViewById(R.id.button_get_library);
				button_get_library.setVisibility(View.VISIBLE);
				TextView btnClose = findViewById(R.id.btnClose);
				btnClose.setText("Later");
			}
			
			// load messages
			loadMessage(strID);

			// load art
			msg_image.setImageResource(getResources().getIdentifier(messageArt, "drawable", getPackageName()));
			
			// load text
			msg_title.setText(this.messageTitle);
			msg_desc.setText(this.messageDesc);
		}
        
        
	}

	/**
	 * Opens the store listing through the market scheme. The call goes through openUrl, which also
	 * plays the click.
	 */
	public void openLibrary(View v) {
		openUrl("market://details?id=com.zalvero.zalvero");
	}

}
