package com.prinovex.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/** Activity do menu. Nela
 *  e iniciado a Activity de 
 *  lista de dragões e a Activity
 *  cruzadora*/
public class MainMenu extends Activity {
	   
	   public static ProgressDialog dialog;
	   Button seeDragons, breedingCalc;
	   View.OnClickListener click;

	   
	   @Override public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      Locale.setDefault(Locale.ENGLISH);
	      setContentView(R.layout.main_menu);
	      // Reference para a view destinada ao AdMob
	      final AdView adView = (AdView) findViewById(R.id.adView);
	      // A Ad view só é exibida depois que um anúncio for carregado
	      AdListener listener = new AdListener() {
	    	public void onAdLoaded() {
	            adView.setVisibility(View.VISIBLE);
	            super.onAdLoaded();
	          }
	      };
	      adView.setAdListener(listener);
	      // Hidden before the request so no empty space shows; only onAdLoaded makes it visible,
	      // so it stays hidden if no ad loads.
	      adView.setVisibility(View.GONE);
	      adView.loadAd(new AdRequest.Builder().build());
	      // Listener dos botoes
	      click = new View.OnClickListener() {
	    	      public void onClick(View v) {
	    	    	 // The clicked view's tag must be an Activity class, since changeActivity
	    	    	 // casts it to Class.
	    	    	 changeActivity(v.getTag());  
	    	      }
	      };
	      // Configuracao do botão "Ver Dragões"
	      seeDragons = (Button)findViewById(R.id.buttonEggs);
	      seeDragons.setTag(CreatureList.class);
	      seeDragons.setOnClickListener(click);
	      // Configuracao do botão "Calculadora Cruzadora"
	      breedingCalc = (Button)findViewById(R.id.buttonBreedingCalculator);
	      breedingCalc.setTag(BreedingCalculator.class);
	      breedingCalc.setOnClickListener(click);
	   }
	   /** Metodo para trocar de tela
	    *  @param destinyClass Activity a ser iniciada/executada*/
	   private void changeActivity (Object destinyClass) {
		   // A tag that is not a Class throws ClassCastException here.
		   Intent intent = new Intent(MainMenu.this, (Class<?>)destinyClass);
	       // The menu is not finished, so Back returns to it.
	       startActivity(intent);   
	   }
}
