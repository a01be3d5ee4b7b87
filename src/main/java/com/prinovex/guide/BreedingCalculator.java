/*
 * Activity that hosts a banner and an interstitial ad. On each Choose press it opens a dialog
 * where the user picks two dragons by name and starts a BreedingCalc search, which writes its
 * results into views of this activity. The breed/obtain radio only changes the prompt text and
 * whether the second spinner is shown; breed() reads both spinners either way.
 */
package com.prinovex.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

public class BreedingCalculator extends Activity 
{
	private BreedingCalc breedingCalc;	
	Spinner spinnerDragon1;
	Spinner spinnerDragon2;
	TextView action;
	RadioButton radio;
	ArrayList<Dragon> resultedDragons;
	Button choose;
	private InterstitialAd interstitial;
	/**
	 * count starts at 2, so the very first dialog opening already lands on a multiple of spacing.
	 */
	private int count = 2;
	private int spacing = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Locale.setDefault(Locale.ENGLISH);
		setContentView(R.layout.breeding_calculator);
		final AdView adView = (AdView) findViewById(R.id.adView);		
		AdListener listener = new AdListener() {
			
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);				
				super.onAdLoaded();
			}
		};	
		adView.setAdListener(listener);	
		// The banner stays hidden until onAdLoaded makes it visible, so a failed load takes up no
		// space.
		adView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();		
		adView.loadAd(adRequest);
		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request
		AdRequest adRequest2 = new AdRequest.Builder().build();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest2);
		interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		        super.onAdLoaded();
		    }
		    
		    @Override
		    public void onAdClosed() {	    	
		    	// A new request after each close lets isLoaded() be true again at the next
		    	// trigger.
		    	super.onAdClosed();
			    // Create ad request
			    AdRequest adRequest = new AdRequest.Builder().build();
			    // Begin loading your interstitial
			    interstitial.loadAd(adRequest);		    	
		    }
		});
		choose = (Button) findViewById(R.id.buttonChoose);
		choose.setOnClickListener(new View.OnClickListener()
		{
        	public void onClick(View v) {
        		showDialog();
        	}
		});		
	}
		
	private void setBreed()
	{
        action.setText(getString(R.string.BreedTwoMonsters));
        spinnerDragon2.setVisibility(View.VISIBLE);
	}
	
	private void setObtain()
	{
        action.setText(getString(R.string.ObtainFish));  
        spinnerDragon2.setVisibility(View.GONE);
	}
	
	private void showDialog()
	{					
		// The interstitial is tried on every third opening. For example, count goes from 2 to 3 on
		// the first open; the ad shows if loaded and count resets to 0, so the next try comes
		// three opens later. If no ad is loaded, count keeps rising and the next try is at 6.
		count++;
		if(count % spacing == 0)
		{
			 if (interstitial.isLoaded()) 
			 {
				  interstitial.show();
				  count = 0;
			  }
		}
		LayoutInflater inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.breeding_calculator_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.BreedingCalculator));	
		layout.setBackgroundColor(Color.WHITE);
		builder.setView(layout);
		builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() 
		{		
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				breed();				
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.Cancel), null);	
		AlertDialog dialog = builder.create();
		radio = (RadioButton) layout.findViewById(R.id.radioBreed);
		radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				// Checked shows the second spinner for a two-parent breed; unchecked hides it for
				// the obtain mode.
				if(isChecked)
					setBreed();							
				else
					setObtain();
			}
		});
		action = (TextView) layout.findViewById(R.id.TextViewAction);		
		spinnerDragon1 = (Spinner) layout.findViewById(R.id.SpinnerDragon1);		
		// Each spinner gets its own adapter from the same database query, so both offer the same
		// choices.
		loadSpinner(spinnerDragon1);	
		spinnerDragon2 = (Spinner) layout.findViewById(R.id.SpinnerDragon2);
		loadSpinner(spinnerDragon2);
		dialog.show();		
	}
		
	
	private void loadSpinner(Spinner sp) 
	{	
		DataBaseHelper dbHelper = new DataBaseHelper(this);
    	sp.setAdapter(dbHelper.creatureNameAdapterForBreeding(dbHelper.getWritableDatabase()));
	}
	
	private void breed()
	{			
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		// The selected names are turned back into full Dragon records from the database before the
		// search.
		Dragon dragon1 = dbHelper.getDragonByName(spinnerDragon1.getSelectedItem().toString(), dbHelper.getWritableDatabase());
    	Dragon dragon2 = dbHelper.getDragonByName(spinnerDragon2.getSelectedItem().toString(), dbHelper.getWritableDatabase());
		// A new BreedingCalc is built for each OK press; it runs its search on a worker thread and
		// updates this activity when done.
		breedingCalc = new BreedingCalc(this, dragon1, dragon2);
		breedingCalc.beginProcess();		
	}
}
