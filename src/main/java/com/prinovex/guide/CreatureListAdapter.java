/*
 * Supplies the rows of a dragon list view from a list of Dragon objects, showing each row's name,
 * level, price, incubation time and up to three color icons. The constructor loads every color
 * icon from the app assets into a map keyed by localized color name. getView and both
 * loadColorImage methods only read that map, rescaling each icon from the screen height every time
 * it is drawn.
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

/** Classe que constroi a lista de dragões */

public class CreatureListAdapter extends BaseAdapter {
 
    private Activity activity;
    /**
     * The adapter keeps the caller's list itself, so the count, items and rows follow whatever
     * that list holds when the view next asks.
     */
    private ArrayList<Dragon> serie;
    /**
     * Keys are the localized values of the color string resources, so a Dragon's color fields must
     * hold exactly those strings in the current language for an icon to be found.
     */
    private HashMap<String,Drawable> colors;
    private LayoutInflater inflater;
    /**
     * ARGB colors that alternate down the rows of dragons not marked as owned.
     */
    private int [] backgroundColors = {0xAAD4EC53,0xAAFF7B5A};
    /**
     * Row background for dragons whose haveIt is 1, replacing the alternating color.
     */
    private int haveItColor = 0xAA333333;
    
    public CreatureListAdapter(Activity a, ArrayList<Dragon> serie) {
        activity = a;
        // Changes the default locale for the whole process, not just for this adapter.
        Locale.setDefault(Locale.ENGLISH);
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.serie = serie;
        colors = new HashMap<String,Drawable>();
        // Must run after the map is created and before any row is drawn, since the row code only
        // looks icons up.
        loadColors();
    }
    /** Método para armazenar no HashMap as imagens das cores (configurar o local das mesmas aqui)*/
    private void loadColors() {
    	// The assets open in order, and the first one that fails jumps to the catch. Its color and
    	// all later ones stay out of the map, so lookups for them return null.
    	try {
    		InputStream ims = activity.getAssets().open("Colors/Fire.png");
            colors.put(activity.getResources().getString(R.string.Fire),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Wind.png");
            colors.put(activity.getResources().getString(R.string.Wind),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Earth.png");
            colors.put(activity.getResources().getString(R.string.Earth),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/NoColor.png");
            colors.put(activity.getResources().getString(R.string.NoColor),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Water.png");
            colors.put(activity.getResources().getString(R.string.Water),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Plant.png");
            colors.put(activity.getResources().getString(R.string.Plant),Drawable.createFromStream(ims, null));

            ims = activity.getAssets().open("Colors/Metal.png");
            colors.put(activity.getResources().getString(R.string.Metal),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Energy.png");
            colors.put(activity.getResources().getString(R.string.Energy),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Void.png");
            colors.put(activity.getResources().getString(R.string.Void),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Legendary.png");
            colors.put(activity.getResources().getString(R.string.Legendary),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Shadow.png");
            colors.put(activity.getResources().getString(R.string.Shadow),Drawable.createFromStream(ims, null));
            
            ims = activity.getAssets().open("Colors/Light.png");
            colors.put(activity.getResources().getString(R.string.Light),Drawable.createFromStream(ims, null));
    	}
    	catch (IOException e) {
    		Toast.makeText(activity, activity.getString(R.string.Error), Toast.LENGTH_SHORT).show();
    	}
    }
 
    public int getCount() {
        return serie.size();
    }
 
    public Object getItem(int position) {
        return serie.get(position);
    }
 
    public long getItemId(int position) {
        return 0;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row still holds the previous dragon's texts, background and icons, so every
        // one of them is set again below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.dragon_list_row, null);
 
        TextView name = (TextView)vi.findViewById(R.id.textViewName);
        TextView lvl = (TextView)vi.findViewById(R.id.textViewLvl);
        TextView price = (TextView)vi.findViewById(R.id.textViewPrice);
        TextView incub = (TextView)vi.findViewById(R.id.textViewIncub);
        ImageView color1 = (ImageView)vi.findViewById(R.id.imageViewColor1);
        ImageView color2 = (ImageView)vi.findViewById(R.id.imageViewColor2);
        ImageView color3 = (ImageView)vi.findViewById(R.id.imageViewColor3);
        
        if (serie.get(position).getHaveIt() == 1) vi.setBackgroundColor(haveItColor);
        else {
        	// indexOf finds the first element equal to this one, which is identity since Dragon
        	// does not override equals, so it is the position itself when each object appears
        	// once. Position 0 then gets 0xAAD4EC53, position 1 gets 0xAAFF7B5A, and position 2
        	// gets the first color again.
        	int colorPos = serie.indexOf(serie.get(position)) % backgroundColors.length;
        	vi.setBackgroundColor(backgroundColors[colorPos]);
        }
        name.setText(serie.get(position).getName());
        // lvlAvailable is already a String, so valueOf passes it through, or gives the text "null"
        // for a null level.
        lvl.setText(String.valueOf(serie.get(position).getLvlAvailable()));
        System.out.println(serie.get(position).getName());
        // Para os dragões que não possuem preço, são exibidos ?
        if (serie.get(position).getPrice() == -1) price.setText("?");
        else price.setText(String.valueOf(serie.get(position).getPrice()));
        
        // incubTime is a float, so a known time shows with a decimal part (8 displays as "8.0"),
        // while -1 shows "?" as the price does.
        if (serie.get(position).getIncubTime() == -1) incub.setText("?");
        else incub.setText(String.valueOf(serie.get(position).getIncubTime()));
        // Código para carregar as imagens a partir das cores
        loadColorImage(color1,position,1);
        loadColorImage(color2,position,2);
        loadColorImage(color3,position,3);
 
        return vi;
    }
    
    /** Método para carregar as imagens das cores e redimensiona-las
     *  @param image Referência para a imagem (ImageView)
     *  @param position Posição que está no array list
     *  @param colorNumber Número da cor que deve ser carregada(1,2 ou 3) */
    private void loadColorImage(ImageView image, int position, int colorNumber) {
    	
    	DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        
        int height = displaymetrics.heightPixels;
        
    	Drawable d;
    	switch (colorNumber) {
    		case 1: d = colors.get(serie.get(position).getColor1());
    				break;
    		case 2: d = colors.get(serie.get(position).getColor2());
					break;
    		// Any colorNumber other than 1 or 2 falls here and takes the third color.
    		default : d = colors.get(serie.get(position).getColor3());
					break;
    	}
        	
       
        try {
        // A null drawable throws here; the ImageView is cleared, so a recycled row shows no
        // stale icon, and a toast is shown.
        Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
        // Width is 3.7% and height 4% of the screen height, truncated, so a 1920-pixel-high screen
        // gives a 71 by 76 icon.
        Drawable dr = new BitmapDrawable(activity.getResources(),Bitmap.createScaledBitmap(bitmap, (int)(height*0.037), (int)(height*0.04), true));	
        image.setImageDrawable(dr);
        }
        catch (NullPointerException e) {
        	image.setImageDrawable(null);
        	Toast.makeText(activity, activity.getString(R.string.Error), Toast.LENGTH_SHORT).show();
        }
    	
    }
    /** Método para carregar imagem da calculadora cruzadora*/
    public void loadColorImage(ImageView image,String color) {
    	
    	
    	// An unknown color name gives null here, and the cast and getBitmap below then throw
    	// NullPointerException to the caller, since this method catches nothing.
    	Drawable d = colors.get(color);
    	
    	DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        
        int height = displaymetrics.heightPixels;
        
        Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
        // A square icon 5% of the screen height on each side, for example 96 by 96 on a
        // 1920-pixel-high display, which is larger than the list icons.
        Drawable dr = new BitmapDrawable(activity.getResources(),Bitmap.createScaledBitmap(bitmap, (int)(height*0.05), (int)(height*0.05), true));	
        image.setImageDrawable(dr);
    }
}
