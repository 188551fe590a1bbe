/*
 * Lists every status text of the category named in the "catagorymassage" extra and lets the user
 * share or copy each one. onCreate loads a banner and an interstitial ad, reads the extras, then
 * builds the list with getMessages and stores it in the static Global.statuslist, which
 * ListAdapter displays. Both row buttons show the interstitial before acting.
 */
package com.lanvedor.status.quotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.Global;
import com.adapter.Message;
import com.adapter.MessagesAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;

public class Catagorymassage extends Activity {

	MessagesAdapter adp;
	Typeface ds;
	ArrayList<Message> objlist;

	JazzyListView random_list;
	String catagorymassage;
	String imagelink;
	TextView title;

	AdView adView;
	InterstitialAd interstitial;
	AdRequest adRequest;
	
	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	private int mCurrentTransitionEffect = 8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.random_xml);
		ds = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
		interstitial=new InterstitialAd(this);
		// This interstitial uses the Share_copy unit and has no listener, so it is shown only from
		// the share and copy buttons.
		interstitial.setAdUnitId(getResources().getString(R.string.Share_copy));
		adRequest=new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		adView =(AdView)findViewById(R.id.adView);
		 adRequest=new AdRequest.Builder().build();
           
		   adView.loadAd(adRequest);
		title = (TextView) findViewById(R.id.title);
		title.setTypeface(ds, Typeface.BOLD);
		// The category must be read before initUIControls, which puts it in the title, and before
		// getMessages, which queries by it.
		catagorymassage = getIntent().getStringExtra("catagorymassage");
		imagelink = getIntent().getStringExtra("imagelink");
		Log.d("catagorymassage", "" + catagorymassage);
		initUIControls();

		// Replaces the empty list set in initUIControls; the adapter is given this same list
		// object.
		Global.statuslist = getMessages();

		random_list.setAdapter(new ListAdapter(Catagorymassage.this,
				Global.statuslist));
		// As in CatagoryActivity, the saved effect is applied only on a restore, with 8 when the
		// key is missing.
		if (savedInstanceState != null) {
			mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 8);
			setupJazziness(mCurrentTransitionEffect);
		}
		

	}

	public void initUIControls() {
		random_list = (JazzyListView) findViewById(R.id.catagory_list);
		title = (TextView) findViewById(R.id.title);
		title.setText(catagorymassage);
		Global.statuslist = new ArrayList<Message>();
		adp = new MessagesAdapter(Catagorymassage.this);
	}

	public ArrayList<Message> getMessages() {
		ArrayList<Message> objlist_msg = new ArrayList<Message>();
		adp.open();
		Cursor c = adp.Massagelist(catagorymassage);
		// Reads the status column of each row in query order; a category with no rows gives an
		// empty list.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {

			Message obj = new Message();

			String msg = c.getString(c.getColumnIndex("status"));

			obj.setStatus(msg);
			objlist_msg.add(obj);
			c.moveToNext();

		}
		c.close();
		adp.close();
		return objlist_msg;
	}

	public class ListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Message> objlist;

		public ListAdapter(Context context, ArrayList<Message> objlist) {
			this.context = context;
			this.objlist = objlist;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every position; txt is final so both click listeners can
			// read the text shown in this row.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.random_list_raw, null);
			final TextView txt = (TextView) view.findViewById(R.id.text);
			txt.setTypeface(ds, Typeface.NORMAL);
			TextView imgcopy = (TextView) view.findViewById(R.id.imgcopy);
			TextView imgshare = (TextView) view.findViewById(R.id.imgshare);

			Typeface tfpic = Typeface.createFromAsset(getAssets(),
					"fontawesome-webfont.ttf");
			imgcopy.setTypeface(tfpic, Typeface.BOLD);
			imgshare.setTypeface(tfpic, Typeface.BOLD);

			txt.setText(objlist.get(position).getStatus().toString());

			imgshare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					interstitial.show();
					Intent s = new Intent(Intent.ACTION_SEND);
					s.setType("text/plain");
					s.putExtra(
							Intent.EXTRA_TEXT,
							txt.getText().toString() + "\n"
									+ "-"
									+ getApplicationContext().getResources()
											.getString(R.string.app_name) + "\n"+ "(" +"https://play.google.com/store/apps/details?id="+getPackageName()+ ")");
					// The chooser title repeats the app name and store link.
					startActivity(Intent.createChooser(s,
							getApplicationContext().getResources()
									.getString(R.string.app_name) + "\n" + "(" +"https://play.google.com/store/apps/details?id="+getPackageName()+ ")"));
				}
			});

			imgcopy.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {

					interstitial.show();
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies the text currently shown in this row, then confirms with a short
					// toast.
					clipboard.setText(txt.getText());
					Toast.makeText(Catagorymassage.this, "Text Copy",
							Toast.LENGTH_SHORT).show();

				}
			});

			return view;
		}

		@Override
		public int getCount() {
			return objlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Nothing in this screen reads items through the adapter, so these return fixed
			// values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}
	
	private void setupJazziness(final int effect) {
		mCurrentTransitionEffect = effect;
		
		random_list.setTransitionEffect(mCurrentTransitionEffect);
		
	}
	

}
