/*
 * Runs a background search for the parents of dragon1 and shows them in the activity's offspring
 * list, with a dialog per entry for marking whether the user owns it. beginProcess opens a
 * progress dialog, builds the handler and then starts a worker thread that calls process().
 * process picks one of three searches by how many colors dragon1 has; each search fills
 * definitiveParents and posts a message to the handler. The handler dismisses the progress dialog
 * and passes definitiveParents to populateList, which stores it as offspring. dragonMenu and
 * updateStatus then index into offspring by list position through selectedDragon.
 */
package com.prinovex.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Works out which dragons breed into dragon1. The search reads only dragon1's colors, and results
 * go into the activity's list view.
 */
public class BreedingCalc {	
	private Dragon dragon1; 
	private Dragon dragon2; 
	private String noColor;	
	/**
	 * ARGB row background for owned dragons, with alpha 0xaa.
	 */
	private int haveItColor = 0xaa333333;	
	/**
	 * Row backgrounds for unowned dragons, picked by list position modulo the array length so
	 * neighbouring rows alternate.
	 */
	private int[] backgroundColors = new int[] {0xaad4ec53, 0xaaff7b5a};
	private String fire;
	private String wind;
	private String earth;
	private String water;
	private String plant;
	private String metal;
	private String energy;
	private String voidType;
	private String legendary;
	HashMap<String, String> complexColorTypes;
	HashMap<String, String[]> complexColorComponents;
	private HashMap<String, String[]> legendaries; //K - LegendaryName, V - Parents 
	HashMap<String, Integer> colorCountRequirements;
	private Handler handler;
	private ListView list;
	ProgressDialog dialog;
	/**
	 * Position in offspring of the dragon whose dialog is open; the Got It and Lost It callbacks
	 * read it later through updateStatus.
	 */
	private int selectedDragon;
	private Button gotIt;
	private Button lostIt;
	Activity activity;
	/**
	 * Positions in the ListView map directly to indexes in this list.
	 */
	private ArrayList<Dragon> offspring;	
	String[] sortedColors;
	/**
	 * Result of whichever search ran. It stays null when dragon1 is single-colored but not
	 * legendary, or has no entry in legendaries, and the handler then shows ParentsUnknown.
	 */
	private ArrayList<Dragon> definitiveParents;
	
	public BreedingCalc(Activity activity, Dragon dragon1, Dragon dragon2)
	{
		this.activity = activity;			
		// init reads color names through activity, so activity must be assigned first.
		init();		
		Locale.setDefault(Locale.ENGLISH);		
		this.dragon1 = dragon1;
		this.dragon2 = dragon2;		
	}
	
	private void init()
	{
		initColors();
		initLegendaries();
	}
	
    private void initLegendaries() 
    {
    	// Each array lists parent names two at a time, one pair per combination, which is the same
    	// flattened pair layout that breeding() builds; for example, Love comes from Candy plus
    	// Plant.
    	legendaries = new HashMap<String, String[]>();
    	legendaries.put("Pixel", new String[]{"Tribal", "Metal","Tribal", "War","Tribal", "Black Armor","Black Armor", "Fire","Bee", "Minotaur","Bee", "Black Armor","Dust", "War","Dust", "Golden"});
    	legendaries.put("Love", new String[]{"Candy", "Plant"});
    	legendaries.put("Root", new String[]{"Candy", "Tribal","Faun", "Rastafari","Mud", "Leaf","Typhoon", "Fire","Clownfish", "Plant","Prairie", "Candy","Faun", "Cloud","Prairie", "Melon"});
    	legendaries.put("Archangel", new String[]{"Prairie", "Water","Lava", "Ice","Lava", "Cloud","Bee", "Snow","Salamander", "Ice","Tribal", "Water","Typhoon", "Bee","Smoke", "Elemental","Salamander", "Cloud","Tribal", "Mud","Clownfish", "Fire"});
    	legendaries.put("Dark Machine", new String[]{"Sunflower", "Magnet"});
    	legendaries.put("Vortex", new String[]{"Mercury", "Lightning"});
    	legendaries.put("Titan", new String[]{"Mercury", "Magnet"});
    	legendaries.put("Siren", new String[]{"Sunflower", "Mercury"});
    	legendaries.put("Pixie", new String[]{"Sunflower", "Lightning"});
    	legendaries.put("Narwhale", new String[]{"Lightning", "Magnet"});
    	legendaries.put("Firestorm", new String[]{"Wind", "Orange","Wind", "Werewolf"});    	
    	legendaries.put("Cosmos", new String[]{"Wind", "Rust","Earth", "Regal"});
    	legendaries.put("Berry", new String[]{"Fire", "Coral","Sunflower", "Mercury","Boiling", "Venom","Boiling", "Cyborg","War", "Melon","War", "Candy"});
	}

	private void initColors()
    {
		// getColors compares dragon color fields with these strings using equals, so they must
		// match the stored color values; noColor marks an empty color slot.
		noColor = activity.getString(R.string.NoColor);
		fire = activity.getString(R.string.Fire);
		wind = activity.getString(R.string.Wind);
		earth = activity.getString(R.string.Earth);
		water = activity.getString(R.string.Water);
		plant = activity.getString(R.string.Plant);
		metal = activity.getString(R.string.Metal);
		energy = activity.getString(R.string.Energy);
		voidType = activity.getString(R.string.Void);
		legendary = activity.getString(R.string.Legendary);
    }
    
    
    public void beginProcess()
    {
    	// The progress dialog stays up until the handler receives the worker's message.
    	dialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.Loading));
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				process();
			}
		});
		// The handler is assigned before t.start(), so the worker finds it set when it posts, and
		// handleMessage does the view work on the thread that called beginProcess.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)	
			{				
				BreedingCalc.this.dismissDialog();
				// breedSingleColor sends -1 for a non-legendary single-color target. That shows
				// MustBePurchased, and because definitiveParents is still null the ParentsUnknown
				// toast follows as well.
				if(msg.what == -1)
				{
					Toast.makeText(activity, activity.getString(R.string.MustBePurchased), Toast.LENGTH_LONG).show();
				}
				if(definitiveParents != null)
				{
					populateList(definitiveParents);
				}
				else
				{
					Toast.makeText(activity, activity.getString(R.string.ParentsUnknown), Toast.LENGTH_LONG).show();
				}
			}
		};
		t.start();
    }

	private void dismissDialog()
    {
		 // Exceptions from dismiss are ignored so the handler still goes on to show results.
		 try
		 {
			 dialog.dismiss();
		 }catch(Exception ex){}
    }
       
	private void process() 
	{		
		// Dispatches by color count: one color goes to the legendary lookup, two to the
		// pure-dragon match, and anything else, including zero or three, to the pair search.
		if(getColors(dragon1).size() == 1)
			breedSingleColor();
		else if(getColors(dragon1).size() == 2 )
			breedingPures();
		else
			breeding();		
	}
	
	private void breedSingleColor()
	{
		// Only legendary single-color targets have listed parents; a name missing from the
		// legendaries map leaves definitiveParents null.
		if(getColors(dragon1).get(0).equals(legendary))
		{			
			String[] possible = legendaries.get(dragon1.getName());
			if(possible != null)
			{
				definitiveParents = new ArrayList<Dragon>();
				DataBaseHelper dbHelper = new DataBaseHelper(activity);
				for(String drg : possible)
				{
					// Names are looked up one by one in map order, so the members of each pair
					// stay next to each other in the list.
					definitiveParents.add(dbHelper.getDragonByName(drg, dbHelper.getWritableDatabase()));
				}
			}
			handler.sendEmptyMessage(0);
		}
		else
		{
			handler.sendEmptyMessage(-1);
		}
	}
	
	private void breedingPures()
	{
		DataBaseHelper dbHelper = new DataBaseHelper(activity);
		ArrayList<Dragon> pureDragons = dbHelper.getPureDragons();
		
		ArrayList<String> dragon1Colors = getColors(dragon1);		
		definitiveParents = new ArrayList<Dragon>();
		
		// For each target color, every pure dragon whose first color equals it is added. For
		// example, target [Fire, Water] yields the Fire pure dragons followed by the Water ones.
		for(String color : dragon1Colors)
		{
			for(Dragon d : pureDragons)
			{
				if(d.getColor1().equals(color))
					definitiveParents.add(d);
			}
		}
		
		handler.sendEmptyMessage(0);
	}

	/**
	 * Finds pairs of dragons whose colors, with no overlap, add up exactly to dragon1's colors,
	 * then flattens them so definitiveParents holds each pair as two consecutive entries.
	 */
	private void breeding() {		
		DataBaseHelper dbHelper = new DataBaseHelper(activity);
		ArrayList<Dragon> allDragons = dbHelper.getAllDragons(false);
		ArrayList<Dragon> temporary = new ArrayList<Dragon>();
		ArrayList<Dragon[]> probably = new ArrayList<Dragon[]>();
		ArrayList<Dragon[]> definitive = new ArrayList<Dragon[]>();
		ArrayList<String> dragon1Colors = getColors(dragon1);
		//keep dragons sharing at least one color with the target
		for(Dragon dragon : allDragons)
		{
			for(String color : dragon1Colors)
			{
				if(getColors(dragon).contains(color))
				{
					temporary.add(dragon);
					break;
				}
			}
		}
		//step 2 - build probable pairs
		for(Dragon dragon : temporary)
		{
			// Every ordered pair is tried, so both (A,B) and (B,A) reach step 3. A dragon paired
			// with itself is always rejected below, because every dragon kept in temporary has at
			// least one color and shares it with itself.
			for(Dragon dragon2 : temporary)
			{
				ArrayList<String> colors1 = getColors(dragon);
				ArrayList<String> colors2 = getColors(dragon2);
				//if there are two same colors, escape due to wrong dragon pair to breed
				if(checkIfRepeated(colors1, colors2))
					continue;
				// The colors are disjoint at this point, so equal counts plus the subset check in
				// step 3 mean the pair covers the target exactly. For example, target [Fire, Wind,
				// Earth] accepts A=[Fire] with B=[Wind, Earth], since 1+2=3.
				if(colors1.size() + colors2.size() != dragon1Colors.size())
					continue;
				probably.add(new Dragon[] {dragon, dragon2});
			}
		}
		//step 3 - keep matching pairs, skipping duplicates
		for(Dragon [] dragon : probably)
		{
			ArrayList<String> colors1 = getColors(dragon[0]);
			ArrayList<String> colors2 = getColors(dragon[1]);
			// getColors returns a new list, so appending here does not touch either dragon.
			colors1.addAll(colors2);
			if(dragon1Colors.containsAll(colors1))
			{
				boolean check = false;
				// Comparing names in both orders drops the mirrored (B,A) copy of a pair already
				// kept.
				for(Dragon[] dragons2 : definitive)
				{
					if(dragon[0].getName().equals(dragons2[0].getName()) && dragon[1].getName().equals(dragons2[1].getName()) || 
					   dragon[0].getName().equals(dragons2[1].getName()) && dragon[1].getName().equals(dragons2[0].getName()))
					{
						check = true;
						break;
					}					
				}
				if(!check)
					definitive.add(dragon);
			}
		}
		// An empty result, for example when dragon1 has no colors, reaches populateList as an
		// empty list and shows the CraftedComplete toast.
		definitiveParents = new ArrayList<Dragon>();
		for(Dragon [] dragons : definitive)
		{
			definitiveParents.add(dragons[0]);
			definitiveParents.add(dragons[1]);
		}
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Returns true as soon as any color appears in both lists; if either list is empty it returns
	 * false.
	 */
	private boolean checkIfRepeated(ArrayList<String> colors1, ArrayList<String> colors2)
	{
		for(String color1 : colors1)
		{
			for(String color2 : colors2)
			{
				if(color1.equals(color2))
					return true;
			}
		}
		return false;
	}
		
	private ArrayList<String> combinateColors()
	{
		// Concatenates dragon1's colors and then dragon2's, keeping duplicates, and prints each
		// stage to standard output.
		ArrayList<String> colors = new ArrayList<String>();
		ArrayList<String> colors1 = getColors(dragon1);
		System.out.println("colors1: " + colors1.toString());
		ArrayList<String> colors2 = getColors(dragon2);
		System.out.println("colors2: " + colors2.toString());
		for(int i = 0; i < colors1.size(); i++)
			colors.add(colors1.get(i));
		for(int i = 0; i < colors2.size(); i++)
			colors.add(colors2.get(i));
		System.out.println("colors: " + colors.toString());
		return colors;
	}
	
	private void populateList(ArrayList<Dragon> result)
	{		
		System.out.println("result: " + result);
		// Null or empty results show the dragon name with the CraftedComplete message instead of a
		// list.
		if(result != null && result.size() > 0)
		{					
			// offspring is set before the click listener is attached, because dragonMenu and
			// updateStatus index into it by position.
			offspring = result;			
			CreatureBreedListAdapter adapter = new CreatureBreedListAdapter(activity, offspring);
			TextView dragons = (TextView) activity.findViewById(R.id.textViewDragons);
			dragons.setText(dragon1.getName());
			list = (ListView) activity.findViewById(R.id.listViewOffspring);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	@Override 
            	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            	{
            		Dragon d = (Dragon) parent.getAdapter().getItem(position);
					if(d != null)
            			dragonMenu(position);
            	}
            });
			list.setAdapter(adapter);
		}
		else
		{
			Toast.makeText(activity, dragon1.getName() + " -> " + activity.getString(R.string.CraftedComplete), Toast.LENGTH_LONG).show();
		}
	}
	
	private void dragonMenu(final int position)
	{
		// Saved so the button callbacks, which run later, know which entry to update.
		selectedDragon = position;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.list_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(offspring.get(selectedDragon).getName());	
		layout.setBackgroundColor(Color.WHITE);
		builder.setView(layout);
		builder.setPositiveButton(activity.getResources().getString(R.string.OK), null);
		AlertDialog dialog = builder.create();
		dialog.show();
		ImageView baby = (ImageView) layout.findViewById(R.id.imageViewBaby);
		gotIt = (Button) layout.findViewById(R.id.ButtonGotIt);
		gotIt.setOnClickListener(new View.OnClickListener()
		{
        	public void onClick(View v) {
        		BreedingCalc.this.updateStatus(true);        		
        	}
		});
		lostIt = (Button) layout.findViewById(R.id.buttonLostIt);
		lostIt.setOnClickListener(new View.OnClickListener()
		{
        	public void onClick(View v) {
        		BreedingCalc.this.updateStatus(false);        		
        	}
		});	
		// A haveIt value of 1 means owned, so only Lost It is enabled; any other value enables
		// only Got It.
		if(offspring.get(position).getHaveIt() == 1)
		{
			gotIt.setEnabled(false);
			lostIt.setEnabled(true);
		}
		else
		{
			gotIt.setEnabled(true);
			lostIt.setEnabled(false);
		}
		loadImage(baby, position);
	}
	
	private void updateStatus(boolean haveIt)	
	{
    	DataBaseHelper dbHelper = new DataBaseHelper(activity);
    	// The database is updated first, then the in-memory Dragon and the visible row are brought
    	// in line with it.
    	dbHelper.updateCreatureStatus(dbHelper.getWritableDatabase(), offspring.get(selectedDragon).getName(), haveIt);
    	if(haveIt)
    	{
        	gotIt.setEnabled(false);
        	lostIt.setEnabled(true);
        	offspring.get(selectedDragon).setHaveIt(1);
   			// getChildAt counts only visible rows, so the position is shifted by the first visible
   			// one; for example, position 7 with row 5 at the top is child 2.
   			list.getChildAt(selectedDragon - list.getFirstVisiblePosition()).setBackgroundColor(haveItColor);
   		}
   		else
   		{
   			gotIt.setEnabled(true);
   			lostIt.setEnabled(false);
   			offspring.get(selectedDragon).setHaveIt(0);
   			// Restores the alternating color for this position; for example, position 3 with two
   			// colors uses index 1.
   			int colorPos = selectedDragon % backgroundColors.length;
   			list.getChildAt(selectedDragon - list.getFirstVisiblePosition()).setBackgroundColor(backgroundColors[colorPos]);   			
   		}   	
    }
	
	private void loadImage(ImageView image, int position) 
    {	
		try {   			    			
	        // The value from getBabyImage is opened as a path inside the app's assets.
	        InputStream ims = activity.getAssets().open(offspring.get(position).getBabyImage());
	        float multiplier = 0.25f;
	        Drawable d = Drawable.createFromStream(ims, null);
	        ims.close();
	        DisplayMetrics displaymetrics = new DisplayMetrics();
	        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	        int height = displaymetrics.heightPixels;
	        // The view is capped at half the screen height in both directions, while the bitmap
	        // itself is scaled to a square a quarter of the screen height. For example, a
	        // 1920-pixel-high screen gives a 480x480 image inside a 960x960 limit.
	        image.setMaxHeight((int) (height *0.5));
	        image.setMaxWidth((int) (height *0.5));
	        // The cast assumes the asset decodes to a bitmap image.
	        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
	        Drawable dr= new BitmapDrawable(activity.getResources(),Bitmap.createScaledBitmap(bitmap, (int) (height *multiplier), (int) (height *multiplier), true)); 	       
	        image.setImageDrawable(dr);
        } catch (IOException ex) {
        	Toast.makeText(activity, activity.getString(R.string.Error), Toast.LENGTH_SHORT).show();
               ex.printStackTrace();
       }
    }
	
	private void removeCraftedGoalExpired(ArrayList<String> offspring)
	{
		DataBaseHelper dbHelper = new DataBaseHelper(activity);
		// Matches are collected first and removed after the loop, because removing from the list
		// while iterating over it with for-each would throw ConcurrentModificationException.
		ArrayList<String> objsToRemove = new ArrayList<String>();
		for(String dragon : offspring)
		{
			if(dbHelper.checkIfExpiredGoalOrCrafted(dragon, dbHelper.getWritableDatabase()))
				objsToRemove.add(dragon);
		}
		System.out.println("size: " + offspring.size());
		for(String dragon : objsToRemove)
		{
			System.out.println("dragon to remove: " + dragon);
			// remove(Object) deletes only the first equal name on each call.
			offspring.remove(dragon);
		}
	}	
	
	//retrieve dragon colors	
	private ArrayList<String> getColors(Dragon dragon)
	{
		// Colors are kept in slot order (color1, color2, color3), skipping slots equal to noColor.
		// The size therefore ranges from 0 to 3, and process() dispatches on it.
		ArrayList<String> colors = new ArrayList<String>(); 
		if(!dragon.getColor1().equals(noColor))
			colors.add(dragon.getColor1());
		if(!dragon.getColor2().equals(noColor))
			colors.add(dragon.getColor2());
		if(!dragon.getColor3().equals(noColor))
			colors.add(dragon.getColor3());
		return colors;
	}
}
