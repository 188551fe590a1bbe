/*
 * Opens the app: prepares the database, loads a banner and an interstitial ad, and sends the user
 * to CatagoryActivity from the start button, or at once when launched by a view intent that
 * carries data.
 */
package com.lanvedor.status.quotes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.MessagesAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	private TextView textView1;
	ImageView imgstart;
	MessagesAdapter dbAdp;
	 InterstitialAd interstitial;
	 AdView adView ;
	 AdRequest adRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// The launch intent is passed through onNewIntent by hand so a deep link is handled on
		// first start too; the rest of onCreate still runs afterwards.
		onNewIntent(getIntent());
		Typeface ds = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");

		imgstart  = (ImageView)findViewById(R.id.button);
		dbAdp  = new MessagesAdapter (MainActivity.this);
		// Creating, opening and closing once here makes the database ready before CatagoryActivity
		// queries it.
		dbAdp.createDatabase();
		dbAdp.open();
		dbAdp.close();
		
		textView1  = (TextView)findViewById(R.id.textView1);
		textView1.setTypeface(ds, Typeface.BOLD);
		 
		 adView =(AdView)findViewById(R.id.adView);
		 adRequest=new AdRequest.Builder().build();
		   adView.loadAd(adRequest);
		   
		   interstitial=new InterstitialAd(this);
			interstitial.setAdUnitId(getResources().getString(R.string.intersitials));
			adRequest=new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);

			imgstart.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The interstitial is shown just before leaving; with CLEAR_TOP, an existing
					// CatagoryActivity in the task has the activities above it removed.
					interstitial.show();
					Intent i = new Intent(MainActivity.this, CatagoryActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String action = intent.getAction();
		String data = intent.getDataString();
		// Only a view intent carrying data redirects; any other intent leaves this screen showing.
		if (Intent.ACTION_VIEW.equals(action) && data != null) {
			Intent i = new Intent(MainActivity.this, CatagoryActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}
}
