/*
 * Runs the screen that lists dragons from the database, with a banner ad that stays hidden until
 * it loads. Loading is posted to the ListView so it happens after onCreate, and it creates
 * dbHelper, whose list tapped items are later matched against. Tapping a row opens a dialog with
 * the dragon's baby image and Got it/Lost it buttons. dragonMenu stores the chosen index and
 * buttons in fields, which updateStatus then uses to write the status to the database, the
 * in-memory dragon and the visible row's tint. The sort dialog gathers checkbox and spinner
 * choices that getSortStatement turns into an SQL query, which sort hands back to dbHelper to
 * reload the list.
 */
package com.prinovex.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class CreatureList extends Activity
{
	/**
	 * Null until the posted loadDragons runs; dragonMenu, updateStatus, loadImage and sort all
	 * read it.
	 */
	DataBaseHelper dbHelper;
	CreatureListAdapter adapter;
	Button sort;
	Button meanings;
	ListView list;
	/**
	 * Index in dbHelper.list of the dragon whose dialog was opened last; updateStatus also uses it
	 * as that row's ListView position.
	 */
	int selectedDragon;
	
	//Variables del menu
	LinearLayout layout;
	/**
	 * Bound anew from each inflated sort dialog; getSortStatement reads their state, so
	 * showSortDialog must have run first.
	 */
	CheckBox priceAsc;
	CheckBox priceDesc;
	CheckBox incAsc;
	CheckBox incDesc;
	Spinner color1;
	Spinner color2;
	Spinner color3;
	/**
	 * Buttons of the most recent dragon dialog, whose enabled state updateStatus toggles.
	 */
	Button gotIt;
	Button lostIt;
	
	/**
	 * Row tints with alpha 0xAA, the same values CreatureBreedListAdapter uses: updateStatus
	 * paints haveItColor on owned rows and restores one of backgroundColors by parity.
	 */
	private int[] backgroundColors = {0xAAD4EC53,0xAAFF7B5A};
	private int haveItColor = 0xAA333333;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Sets the default locale for the whole process before the layout is inflated.
		Locale.setDefault(Locale.ENGLISH);
		setContentView(R.layout.dragon_list);
		
		//Publicidad
		final  AdView adView = (AdView) findViewById(R.id.adView);
		AdListener listener = new AdListener() 
		{
			@Override
			public void onAdLoaded() 
			{
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		};
		adView.setAdListener(listener);
		// The banner starts gone and onAdLoaded shows it, so an ad that never loads leaves no
		// empty space.
		adView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		//*******************************************************
		
		sort=(Button)findViewById(R.id.buttonSort);
		sort.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				showSortDialog();
			}
		});
		
		meanings=(Button)findViewById(R.id.buttonMeanings);
		meanings.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				showMeaningsDialog();
			}
		});
		
		list=(ListView)findViewById(R.id.listViewDragons);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The adapter item is cast to Dragon; dragonMenu then finds it in dbHelper.list
				// through indexOf, which uses equals and gives -1 if no element matches.
				dragonMenu((Dragon) parent.getItemAtPosition(position));
			}
		});
		// Posting defers creating dbHelper and filling the list until the queued Runnable runs on
		// the UI thread, after onCreate has returned.
		list.post(new Runnable() {
			@Override
			public void run() {
				loadDragons();
			}
		});
	}
	
	private void dragonMenu(Dragon dragon)
	{
		// Set before the buttons' listeners can fire, because updateStatus reads it.
		this.selectedDragon = this.dbHelper.list.indexOf(dragon);
		LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) li.inflate(R.layout.list_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setTitle(dragon.getName());
	    layout.setBackgroundColor(0xffffffff);
		
	    builder.setView(layout);
	    // A null listener makes OK only close the dialog.
	    builder.setPositiveButton(getResources().getString(R.string.OK), null);
	    AlertDialog dialog = builder.create();
		dialog.show();
    	
		ImageView baby = (ImageView) layout.findViewById(R.id.imageViewBaby);
		
		this.gotIt = (Button) layout.findViewById(R.id.ButtonGotIt);
		this.gotIt.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				updateStatus(true); 
			}
		});
		this.lostIt = (Button) layout.findViewById(R.id.buttonLostIt);
		this.lostIt.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				updateStatus(false);
			}
		});
		
		// Exactly one of the two buttons is enabled, matching the dragon's current owned flag.
		if(this.dbHelper.list.get(this.selectedDragon).getHaveIt()==1)
		{
			this.gotIt.setEnabled(false);
			this.lostIt.setEnabled(true);
		}else
		{
			this.gotIt.setEnabled(true);
			this.lostIt.setEnabled(false);
		}
		
		loadImage(baby,this.selectedDragon);
		
	    
	}    
	
	private void updateStatus(boolean it)
	{
		// The database row is updated by dragon name before the in-memory dragon and the row view
		// are changed.
		this.dbHelper.updateCreatureStatus(this.dbHelper.getWritableDatabase(), this.dbHelper.list.get(this.selectedDragon).getName(), it);
		if(it)
		{
			this.gotIt.setEnabled(false);
			this.lostIt.setEnabled(true);
			this.dbHelper.list.get(this.selectedDragon).setHaveIt(1);
			// getChildAt takes an index among the visible children, so the first visible position
			// is subtracted: selectedDragon 12 with first visible position 10 gives child 2.
			list.getChildAt(this.selectedDragon - list.getFirstVisiblePosition()).setBackgroundColor(this.haveItColor);
		}else
		{
			this.gotIt.setEnabled(true);
			this.lostIt.setEnabled(false);
			this.dbHelper.list.get(this.selectedDragon).setHaveIt(0);
			// The restored color follows position parity. For example, position 5 gives 5 % 2 = 1,
			// so backgroundColors[1].
			int colorPos = this.selectedDragon%this.backgroundColors.length;
			list.getChildAt(this.selectedDragon - list.getFirstVisiblePosition()).setBackgroundColor(this.backgroundColors[colorPos]);
		}
	}    
	private void loadImage(ImageView image,int position)
	{
		InputStream ims;
		Drawable d;
		int height ;
		
		try
		{
			// The asset path comes from the dragon's getBabyImage, and the stream is closed as
			// soon as the drawable is decoded.
			ims=getAssets().open(this.dbHelper.list.get(position).getBabyImage());
			float multiplier = 0.15f;
			d =  Drawable.createFromStream(ims,null);
			ims.close();
			DisplayMetrics displaymetrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		    height = displaymetrics.heightPixels;
		    image.setMaxHeight((int)(height*0.5)); 
		    image.setMaxWidth((int)(height*0.5)); 
            Bitmap bitmap=((BitmapDrawable)d).getBitmap();
            // Scaled to a square 15% of the screen height, so 1920 px gives 288 px per side,
            // within the 50% caps set above.
            Drawable dr=new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, (int)(height*multiplier), (int)(height*multiplier), true));
            image.setImageDrawable(dr);
        }catch(IOException ex) 
        {
        	Toast.makeText(this, getString(R.string.Error), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
	}
	
	private void loadDragons()
	{
		// Creates the helper that every later call relies on, then passes it this activity and the
		// ListView.
		dbHelper=new DataBaseHelper(this);
		dbHelper.loadCreatures(this, this.list);
	}
	
	private void showSortDialog()
	{
		LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A fresh layout each time, so the checkbox and spinner fields point at the newest dialog
	    // and earlier choices are not kept.
	    this.layout = (LinearLayout) li.inflate(R.layout.sort_dialog, null);
	 
	    //Checkbox de incubacion ascendente
	    this.incAsc = (CheckBox) layout.findViewById(R.id.CheckBoxIncubAsc);
	    // Each checkbox unchecks its opposite when it is checked, so at most one box of each
	    // ascending/descending pair stays set.
	    incAsc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	    {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked)
					CreatureList.this.incDesc.setChecked(false);
			}
		});
	    
	    //Checkbox de incubacion descendente
	    this.incDesc = (CheckBox) layout.findViewById(R.id.CheckBoxIncubDesc);
	    incDesc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	    {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked)
					CreatureList.this.incAsc.setChecked(false);
			}
		});
		
	  //Checkbox de price ascendente
	    this.priceAsc = (CheckBox) layout.findViewById(R.id.CheckBoxPriceAsc);
	    priceAsc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	    {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked)
					CreatureList.this.priceDesc.setChecked(false);
			}
		});
	    
	    //Checkbox de price descendente
	    this.priceDesc = (CheckBox) layout.findViewById(R.id.CheckBoxPriceDesc);
	    priceDesc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	    {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked)
					CreatureList.this.priceAsc.setChecked(false);
			}
		});	
		
	    //Inicializamos los spinner con los colores adecuados (De entre los que hay en la base de datos)
	    this.color1=(Spinner)layout.findViewById(R.id.SpinnerColor1);
		// Each spinner gets its own adapter from getColorAdapter, filled with whatever
		// dbHelper.getColors returns.
		this.color1.setAdapter(getColorAdapter());
	    
		this.color2=(Spinner)layout.findViewById(R.id.SpinnerColor2);
		this.color2.setAdapter(getColorAdapter());
		
		this.color3=(Spinner)layout.findViewById(R.id.SpinnerColor3);
		this.color3.setAdapter(getColorAdapter());	    

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setTitle(getResources().getString(R.string.Sort));
	    layout.setBackgroundColor(0xffffffff);
		
	    builder.setView(layout);
	    
	    // OK builds and runs the query; the Cancel button below has a null listener and only
	    // closes the dialog.
	    builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	sort();
            }
          });
	    
		
		builder.setNegativeButton(getResources().getString(R.string.Cancel), null);
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void showMeaningsDialog()
	{
		// An adapter with an empty list, used here only for its loadColorImage(ImageView, String).
		CreatureListAdapter adapter = new CreatureListAdapter(CreatureList.this, new ArrayList<Dragon>());
	    
		LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.meanings, null);
		ImageView icon = (ImageView) layout.findViewById(R.id.ImageViewFire);
		// Ten color icons are filled, each looked up by its localized resource string.
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Fire));
		icon = (ImageView) layout.findViewById(R.id.ImageViewWind);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Wind));
		icon = (ImageView) layout.findViewById(R.id.ImageViewEarth);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Earth));
		icon = (ImageView) layout.findViewById(R.id.ImageViewNoColor);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.NoColor));
		icon = (ImageView) layout.findViewById(R.id.ImageViewWater);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Water));
		icon = (ImageView) layout.findViewById(R.id.ImageViewPlant);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Plant));
		icon = (ImageView) layout.findViewById(R.id.ImageViewMetal);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Metal));
		icon = (ImageView) layout.findViewById(R.id.ImageViewEnergy);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Energy));
		icon = (ImageView) layout.findViewById(R.id.ImageViewVoid);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Void));
		icon = (ImageView) layout.findViewById(R.id.ImageViewLegendary);
		adapter.loadColorImage(icon, this.getResources().getString(R.string.Legendary));
		
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setTitle(getResources().getString(R.string.Meanings));
	    layout.setBackgroundColor(0xffffffff);
		
	    builder.setView(layout);
	    
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void sort()
	{
		String statement = getSortStatement();
		// Passes the built query to the three-argument loadCreatures on the activity's existing
		// helper.
		this.dbHelper.loadCreatures(this, this.list , statement);
	}
	
	private ArrayAdapter<String> getColorAdapter()
	{
		// A separate helper instance from the activity's dbHelper, created once for each spinner.
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		ArrayAdapter<String> colors = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item,
				dbHelper.getColors());
		return colors;
	}
	
	private String getSortStatement()
	{
		boolean priceAs = this.priceAsc.isChecked();
		boolean priceDes = this.priceDesc.isChecked();
		boolean incubAs = this.incAsc.isChecked();
		boolean incubDes = this.incDesc.isChecked();
		boolean hasWHERE = false;
		
		// getSelectedItem must not return null here, so each spinner needs at least one entry.
		String color1 = this.color1.getSelectedItem().toString();
		String color2 = this.color2.getSelectedItem().toString();
		String color3 = this.color3.getSelectedItem().toString();
		
		
		// Each color filter opens the clause with WHERE if none has been added yet and otherwise
		// joins with AND; hasWHERE tracks which case applies.
		String statement= "SELECT * FROM eggs";
		
		if(!color1.equals(getResources().getString(R.string.NotSelected)))
		{
			statement += " WHERE color1 = '"+color1+"'";
			hasWHERE = true;
		}
		if(!color2.equals(getResources().getString(R.string.NotSelected)))
		{
			if(!hasWHERE)
			{
				statement += " WHERE color2 = '"+color2+"'";
				hasWHERE = true;
			}else
				statement += " AND color2 = '"+color2+"'";
			
		}
		// The third color may match any of the three columns, while the first two match only their
		// own column. For example, color1 Fire and color3 Water yield WHERE color1 = 'Fire' AND
		// (color1 = 'Water' OR color2 = 'Water' OR color3 = 'Water').
		if(!color3.equals(getResources().getString(R.string.NotSelected)))
		{
			if(!hasWHERE)
				statement += " WHERE (color1 = '"+color3+"' OR color2 = '"+color3+"' OR color3 = '"+color3+"') ";
			else
				statement += " AND (color1 = '"+color3+"' OR color2 = '"+color3+"' OR color3 = '"+color3+"') ";
		}
		
		
		// Incubation order comes first, and price is then added either as the only key or as a
		// second key after a comma. For example, incubation ascending with price descending gives
		// ORDER BY incubtime ASC , price DESC, and price ascending alone gives ORDER BY price ASC.
		if(incubAs)
			statement += " ORDER BY incubtime ASC";
		else if(incubDes)
			statement += " ORDER BY incubtime DESC";
		if(priceAs)
		{
			if(!incubAs && !incubDes)
			{
				statement += " ORDER BY price ASC";
			}else
				statement += " , price ASC";
		}else if(priceDes)
		{
			if(!incubAs && !incubDes)
			{
				statement += " ORDER BY price DESC";
			}else
				statement += " , price DESC";
		}
		
		// The finished query is printed to standard output before it is returned.
		System.out.println(statement);
    	
		return statement;
	}
}
