/*
 * Shows the list of status categories, each with its number of entries, and opens the statuses of
 * the one the user taps. onCreate loads a banner and an interstitial ad, builds the list from the
 * database through getMessages, and hands it to ListAdapter; a tap sends the category and its
 * image link to Catagorymassage. The back key shows the interstitial and asks for a rating instead
 * of leaving, until the user has chosen Now in the rating dialog; that choice is kept in the
 * "rating" preferences.
 */
package com.lanvedor.status.quotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.adapter.Message;
import com.adapter.MessagesAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;

public class CatagoryActivity extends Activity {

	MessagesAdapter adp;
	JazzyListView catagory_list;
	ArrayList<Message> objlist;
	Typeface ds;
	TextView caty_title;
	TextView title ;
	SharedPreferences ratingPrefs;
	Dialog rateDialog;
	
	AdView adView;
	InterstitialAd interstitial;
	AdRequest adRequest;
	
	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	private int mCurrentTransitionEffect = 8;
	
    private GoogleApiClient mClient;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.catagory_xml);
		ds = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
		caty_title = (TextView) findViewById(R.id.title);
		caty_title.setTypeface(ds, Typeface.BOLD);
		ratingPrefs = getSharedPreferences("rating", MODE_PRIVATE);
		rateDialog = new Dialog(this);

		adView =(AdView)findViewById(R.id.adView);
		 adRequest=new AdRequest.Builder()
           .build();
		   adView.loadAd(adRequest);
		   
		   interstitial=new InterstitialAd(this);
			interstitial.setAdUnitId(getResources().getString(R.string.intersitials));
			adRequest=new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The listener shows the interstitial as soon as it finishes loading, so the ad can
			// appear by itself shortly after this screen opens.
			interstitial.setAdListener(new AdListener(){
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if(interstitial.isLoaded())
					{
						interstitial.show();	
					}
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}

				
				
			});
		
		// initUIControls must run first: it creates adp and finds catagory_list, which getMessages
		// and setAdapter then use.
		initUIControls();
		objlist = getMessages();
		catagory_list.setAdapter(new ListAdapter(CatagoryActivity.this, objlist));
		// The effect is only applied when state is restored, with 8 when the key is missing; on a
		// first start setupJazziness is not called here.
		if (savedInstanceState != null) {
			mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 8);
			setupJazziness(mCurrentTransitionEffect);
		}
		catagory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				interstitial.show();
				Intent i = new Intent(CatagoryActivity.this, Catagorymassage.class);
				// position indexes objlist. The same list is given to the adapter, so list positions
				// and objlist entries match.
				i.putExtra("catagorymassage", objlist.get(position)
						.getCategory());
				i.putExtra("imagelink", objlist.get(position).getImagelink());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

	}

	/*****
	 * Back Press
	 * *
	 *****/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press (repeat count 0) is consumed; repeats from a held key fall through
		// to the default handling.
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				interstitial.show();
				// getString returns the default until Now has stored a value, so the rating dialog
				// appears instead of going back.
				if (ratingPrefs.getString("rate", "").contentEquals("")) {
					show_alert("Rate App", "Rate this app as 5 stars !!");
				} else {
					onBackPressed();
				}
				consumed = true;
			}
		}
		if (consumed) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	static final Uri APP_URI = Uri
			.parse("android-app://com.lanvedor.status.quotes/whatsapps/status");

	static final Uri WEB_URL = null;

	// 5 stars dialog
	public void show_alert(String title, String msg) {
		// Builds a dialog whose Later button closes this activity and whose Now button records the
		// choice and opens the app's store page.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(title);

		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(true)
				.setIcon(R.drawable.icon)
				.setNegativeButton("Later",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Finishing the activity is what leaves the screen when the user
								// declines to rate.
								rateDialog.dismiss();
								finish();

							}
						})
				.setPositiveButton("Now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// commit writes synchronously, so "rate" is stored before the store opens
						// and the next back press leaves without asking.
						SharedPreferences.Editor editor = ratingPrefs.edit();
						editor.putString("rate", "true");
						editor.commit();

						String appName = getPackageName();
						try {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ appName)));
						} catch (ActivityNotFoundException anfe) {
							// If no app handles the market scheme, the same page is opened through
							// its web address instead.
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ appName)));
						}
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		// The dialog buttons exist only after show(), so the colours are set afterwards, and the
		// null checks guard each lookup.
		Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		Button b1 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

		if (b != null) {
			b.setTextColor(Color.RED);
		}
		if (b1 != null) {
			b1.setTextColor(Color.RED);
		}

	}

	public void initUIControls() {
		catagory_list = (JazzyListView) findViewById(R.id.catagory_list);
		// This empty list is replaced by the result of getMessages in onCreate; adp is the only
		// database adapter this screen uses.
		objlist = new ArrayList<Message>();
		adp = new MessagesAdapter(CatagoryActivity.this);
	}

	/**
	 * Opens the database, runs one getCategoryRows query per category, then closes the database.
	 * For three categories this means four queries.
	 */
	public ArrayList<Message> getMessages() {
		ArrayList<Message> objlist_msg = new ArrayList<Message>();
		adp.open();

		Cursor c = adp.Catagorylist();
		// moveToFirst plus one moveToNext per pass walks exactly getCount rows; an empty result
		// skips the loop.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			Message obj = new Message();

			String category = c.getString(c.getColumnIndex("catagory"));
			String imagelink = c.getString(c.getColumnIndex("imagelink"));
			obj.setImagelink(imagelink);
			// Only the number of rows is used: a category with 12 rows yields the count "12" shown
			// in its list row.
			Cursor countCursor = adp.getCategoryRows(category);
			countCursor.moveToFirst();
			int count = countCursor.getCount();
			// Each count cursor is closed inside the loop, so at most one is open beside c.
			countCursor.close();

			obj.setCategory(category);
			obj.setCount(String.valueOf(count));
			objlist_msg.add(obj);
			c.moveToNext();
		}
		c.close();
		// The Message objects hold plain strings, so the list stays usable after the database is
		// closed.
		adp.close();
		return objlist_msg;
	}

	/**
	 * Feeds objlist to the JazzyListView; getItem returns null and getItemId 0, so the click
	 * handler reads objlist by position instead of asking the adapter.
	 */
	public class ListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Message> objlist;

		public ListAdapter(Context context, ArrayList<Message> objlist) {
			this.context = context;
			this.objlist = objlist;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row without reusing convertView, and loads the icon font
			// from assets again for the arrow.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.catagory_list_raw, null);
			TextView txt = (TextView) view.findViewById(R.id.text);

			txt.setTypeface(ds, Typeface.NORMAL);

			TextView countd = (TextView) view.findViewById(R.id.count);
			TextView arrow = (TextView) view.findViewById(R.id.textView1);
			Typeface tfpic = Typeface.createFromAsset(getAssets(),
					"fontawesome-webfont.ttf");
			arrow.setTypeface(tfpic, Typeface.BOLD);

			txt.setText(objlist.get(position).getCategory().toString());
			countd.setText(objlist.get(position).getCount().toString());

			return view;
		}

		@Override
		public int getCount() {
			return objlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}
	/**
	 * Keeps mCurrentTransitionEffect in step with the effect given to the list.
	 */
	private void setupJazziness(final int effect) {
		mCurrentTransitionEffect = effect;
		
		catagory_list.setTransitionEffect(mCurrentTransitionEffect);
		
	}
	
	
}
