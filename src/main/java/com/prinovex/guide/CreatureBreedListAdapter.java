/*
 * Feeds a ListView with rows built from a list of Dragon objects and splits them into groups of
 * two with separator rows. The constructor keeps the caller's list itself and inserts null entries
 * into it. It then decodes one icon per color from assets into a map keyed by localized color
 * names. getView later looks up each dragon's three color strings in that map, scales the icons to
 * the screen height, and fills a freshly inflated row with name, level, price and incubation time.
 * Owned dragons get one dark tint; other rows alternate between two tints by position.
 */
package com.prinovex.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CreatureBreedListAdapter extends BaseAdapter
{
	private Activity activity;
    /**
     * The caller's list, not a copy; after the constructor every third slot holds null, and the
     * positions the ListView passes index this list directly, separators included.
     */
    private ArrayList<Dragon> serie;
    private LayoutInflater inflater=null;
	private HashMap<String, Drawable> colors;
	/**
	 * ARGB tints with alpha 0xAA, chosen by row position parity for rows not owned; haveItColor
	 * replaces them for owned rows.
	 */
	private int[] backgroundColors = {0xAAD4EC53,0xAAFF7B5A};
	private int haveItColor = 0xAA333333;
    
    public CreatureBreedListAdapter(Activity context, ArrayList<Dragon> serie)
    {
        activity = context;
        // Changes the default locale for the whole process, not only for this adapter, before any
        // row is built.
        Locale.setDefault(Locale.ENGLISH);
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.serie=serie;
        this.colors = new HashMap<String, Drawable>();
        // Colors must be in the map before getView runs, since loadColorImage reads them from it.
        loadColors();
        
        // Mutates the list passed in, so the caller's list also gains the null separators and
        // grows in size.
        insertSeparators();
    }
    
    private void insertSeparators()
    {
    	// Counts dragons since the last separator; on the third slot it inserts null at i, pushing
    	// the dragon there to i+1, which the next iteration visits. Trace [A,B,C,D,E]: i=2 inserts
    	// before C and i=5 before E, giving [A,B,null,C,D,null,E]. No separator follows a final
    	// group, and a list of two or fewer is left unchanged.
    	int p = 0;
		for(int i = 0; i<serie.size(); i++)
		{
			if(p==2)
			{
				serie.add(i, null);
				p = 0;
			}else
				p++;
		}
		// Prints the whole list to standard output, with separators shown as null.
		System.out.println(serie);
    }
    
    
    /**
     * Each key is a localized string resource, so a dragon's color fields must hold the same
     * localized text to find an icon. An IOException on any asset stops the remaining loads,
     * leaves the later colors out of the map and shows one error toast.
     */
    private void loadColors()
	{
		InputStream ims;
		try 
		{
			ims = activity.getAssets().open("Colors/Fire.png");
			this.colors.put(activity.getResources().getString(R.string.Fire),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Wind.png");
			this.colors.put(activity.getResources().getString(R.string.Wind),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Earth.png");
			this.colors.put(activity.getResources().getString(R.string.Earth),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/NoColor.png");
			this.colors.put(activity.getResources().getString(R.string.NoColor),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Water.png");
			this.colors.put(activity.getResources().getString(R.string.Water),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Plant.png");
			this.colors.put(activity.getResources().getString(R.string.Plant),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Metal.png");
			this.colors.put(activity.getResources().getString(R.string.Metal),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Energy.png");
			this.colors.put(activity.getResources().getString(R.string.Energy),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Void.png");
			this.colors.put(activity.getResources().getString(R.string.Void),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Legendary.png");
			this.colors.put(activity.getResources().getString(R.string.Legendary),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Shadow.png");
			this.colors.put(activity.getResources().getString(R.string.Shadow),Drawable.createFromStream(ims,null));
			ims = activity.getAssets().open("Colors/Light.png");
			this.colors.put(activity.getResources().getString(R.string.Light),Drawable.createFromStream(ims,null));
		} catch (IOException e) 
		{
			Toast.makeText(this.activity, activity.getString(R.string.Error), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
    public int getCount() 
    {
        // Separator slots are counted too, so the ListView shows one row per list slot.
        return serie.size();
    }

    public Object getItem(int position) 
    {
        // Returns null for separator slots.
        return this.serie.get(position);
    }

    public long getItemId(int position) 
    {
        // Every row reports id 0.
        return 0;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	// convertView is never reused: each branch below inflates a new row, so recycled views are
    	// dropped.
    	View vi = convertView;
        
        if(serie.get(position)==null)
        {
			// Separator slots get their own layout and no dragon data.
			vi = inflater.inflate(R.layout.separator_list_row, null);
			//Para que no funcione el longClick en los separadores
	    	vi.setOnClickListener(null);
	    	vi.setOnLongClickListener(null);
	    	vi.setLongClickable(false);
        }else
        {
        
	        vi = inflater.inflate(R.layout.dragon_breed_list_row, null);
	        // A getHaveIt() of 1 marks an owned dragon; any other value falls through to the
	        // alternating tint. Positions count separators: for [A,B,null,C,D], A at 0 and D at 4
	        // take backgroundColors[0], while B at 1 and C at 3 take backgroundColors[1].
	        if(this.serie.get(position).getHaveIt()==1)
	        	vi.setBackgroundColor(this.haveItColor);
	        else
	        {
	        	// Alternates by position, the same parity that BreedingCalc's Lost it restores, so a
	        	// row keeps its color however the list is scrolled.
	        	if(position % 2 == 0)
	        		vi.setBackgroundColor(this.backgroundColors[0]);
	        	else
	        		vi.setBackgroundColor(this.backgroundColors[1]);
	        }
	
	       
	        
	        TextView name = (TextView)vi.findViewById(R.id.textViewName); 
	        TextView lvl = (TextView)vi.findViewById(R.id.textViewLvl); 
	        TextView price = (TextView)vi.findViewById(R.id.textViewPrice); 
	        TextView incub = (TextView)vi.findViewById(R.id.textViewIncub); 
	        ImageView color1 = (ImageView)vi.findViewById(R.id.imageViewBreedColor1); 
	        ImageView color2 = (ImageView)vi.findViewById(R.id.imageViewBreedColor2); 
	        ImageView color3 = (ImageView)vi.findViewById(R.id.imageViewBreedColor3); 
	
	        
	        name.setText(this.serie.get(position).getName());
	        lvl.setText(String.valueOf(this.serie.get(position).getLvlAvailable()));
	        // A value of -1 means an unknown price and is shown as a question mark; incubation
	        // time below follows the same rule.
	        if(this.serie.get(position).getPrice()==-1)
	        	price.setText("?");
	        else
	        {
	        	price.setText(String.valueOf(this.serie.get(position).getPrice()));
	        }
	        if(this.serie.get(position).getIncubTime()==-1)
	        	incub.setText("?");
	        else
	        	incub.setText(String.valueOf(this.serie.get(position).getIncubTime()));
	        // The third argument picks which of the dragon's three colors fills each image slot.
	        loadColorImage(color1, position,1);
	        loadColorImage(color2, position,2);
	        loadColorImage(color3, position,3);
	        
        }
        
        return vi;
    }
    
    /**
     * Decodes the gold cost icon and scales it to a square 3% of the screen height; for example,
     * 1920 px gives (int)57.6 = 57 px per side. The first setImageDrawable is replaced by the
     * scaled one, and read errors are only printed.
     */
    private void loadGoldImage(ImageView image)
    {
    	InputStream ims;
    	Drawable d;
       
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	int height = displaymetrics.heightPixels;
    	
		try 
		{
			ims = activity.getAssets().open("Colors/GoldCost.png");
			d =  Drawable.createFromStream(ims,null);
			image.setImageDrawable(d);               
            Bitmap bitmap=((BitmapDrawable)d).getBitmap();
            Drawable dr=new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, (int)(height*0.03), (int)(height*0.03), true));
            image.setImageDrawable(dr);
        }catch(IOException ex) {
             ex.printStackTrace();
        }
	}

	private void loadColorImage(ImageView image,int position, int colorNumber)
    {
       
    	Drawable d;
       
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	int height = displaymetrics.heightPixels;
    			 
        // A colorNumber of 1 or 2 picks color1 or color2; any other number falls to color3.
        switch(colorNumber)
        {
        
	        case 1:
	        	d=this.colors.get(this.serie.get(position).getColor1());
	        	break;
	        	
	        case 2:
	        	d=this.colors.get(this.serie.get(position).getColor2());
	        	break;
	        	
	        	
	        default:
	        	d=this.colors.get(this.serie.get(position).getColor3());
	        	break;
	                        
        }
        // The color string must be a key put by loadColors, and its drawable is cast to
        // BitmapDrawable to reach the bitmap. Width is 3.7% and height 4% of the screen height, so
        // 1920 px gives 71 by 76 px.
        Bitmap bitmap=((BitmapDrawable)d).getBitmap();
        Drawable dr=new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, (int)(height*0.037), (int)(height*0.04), true));
        image.setImageDrawable(dr);       
    }
    
    
    /**
     * Looks up the icon by color name and sets it unscaled; a name not in the map makes
     * HashMap.get return null, which is passed straight to the ImageView.
     */
    public void loadColorImage(ImageView image, String color)
    {
    	Drawable d =this.colors.get(color);
    	image.setImageDrawable(d);
    }
}
