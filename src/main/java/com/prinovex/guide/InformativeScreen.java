/*
 * Shows an explanation text and a matching image, chosen by the integer "option" extra of the
 * launching intent. Option 1 shows a fixed message with one asset image, and option 2 shows the
 * intent's "dragons" text with another image. Any other option leaves the layout as inflated.
 */
package com.prinovex.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class InformativeScreen extends Activity {
	
	Intent intent;
	TextView cause;
	ImageView image;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Locale.setDefault(Locale.ENGLISH);
		setContentView(R.layout.informative_screen);
		
		intent = getIntent();
		
		cause = (TextView) findViewById(R.id.textViewCause);
		image = (ImageView) findViewById(R.id.imageViewDragon);
		
		// The launching intent must carry extras, or getExtras returns null and this line throws.
		int opt = intent.getExtras().getInt("option");
		switch (opt) {
			case 1: try {
						cause.setText(getString(R.string.InfinityOnlyMakesFire));
						InputStream ims = getAssets().open("Others/onlyfire.png");
						Drawable d = Drawable.createFromStream(ims, null);
						// The stream can be closed here because the drawable has already been
						// decoded from it.
						ims.close();
						image.setImageDrawable(d);
					}
					catch (IOException e) {
						Toast.makeText(this, getString(R.string.Error), Toast.LENGTH_LONG).show();
					}
					break;
			case 2: try {
						cause.setText(intent.getExtras().getString("dragons"));
						InputStream ims = getAssets().open("Others/cannotbreed.png");
						Drawable d = Drawable.createFromStream(ims, null);
						ims.close();
						image.setImageDrawable(d);
					}
					catch (IOException e) {
						Toast.makeText(this, getString(R.string.Error), Toast.LENGTH_LONG).show();
					}
		}
	}

}
