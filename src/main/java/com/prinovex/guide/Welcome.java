/*
 * Opening screen with a banner ad, hidden until an ad arrives, and a start button that opens the
 * main menu.
 */
package com.prinovex.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class Welcome extends Activity {
	
	Button buttonStart;
	CheckBox remember;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   
	   Locale.setDefault(Locale.ENGLISH);
	   setContentView(R.layout.welcome);
	   
	   final AdView adView = (AdView) findViewById(R.id.adView);
	   
	   // A Ad view só é exibida depois que um anúncio for carregado
	   AdListener listener = new AdListener() {
	     // Runs once an ad has loaded, and showing the view here is the only thing that makes the
	     // banner appear.
	     public void onAdLoaded() {
	       adView.setVisibility(View.VISIBLE);
	       super.onAdLoaded();
	     }
	   };
	   adView.setAdListener(listener);
	   // Hidden before the request starts, so the empty banner takes no space until onAdLoaded
	   // makes it visible.
	   adView.setVisibility(View.GONE);
	   adView.loadAd(new AdRequest.Builder().build());

	   buttonStart = (Button)findViewById(R.id.buttonStart);
	   buttonStart.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	 goToMainMenu();
	      }
	   });
	}
	/** Inicia a Activity do menu*/
	private void goToMainMenu () {
	      Intent intent = new Intent(Welcome.this, MainMenu.class);
	      // This screen is never finished here, so going back from the menu returns to it.
	      startActivity(intent);
	}
}
