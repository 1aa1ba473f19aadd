/*
 * Shows a list of newspapers and opens the chosen one's address in a web view screen. A settings
 * dialog with a multi-choice list saves the checked names as a comma-separated string in shared
 * preferences, and loadNewspaperList rebuilds the main list from that string, or lists every paper
 * when nothing has been saved yet. Three parallel arrays hold URL, name and icon, so one index
 * refers to the same paper in each. On entry with the "dir" extra equal to "0", a launch counter
 * kept in LoginDatabase decides whether to show a rate prompt.
 */
package com.galririx.allmalaysiannewspapers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class MalaysianMainActivity extends AppCompatActivity {
	SharedPreferences prefs;
	ArrayAdapter<String> listAdapter;
	ListView listView;
	ListView dialogListView;
	Context context = this;
	String directory = "";
	/**
	 * Filled by loadNewspaperList in saved-choice order; only the first selectedCount entries are
	 * valid, and list positions in the main view index these arrays.
	 */
	String[] selectedUrls;
	String[] selectedNames;
	Integer[] selectedIcons;

	/**
	 * Parallel to newspaperNames and newspaperIcons: each holds 19 entries in the same order.
	 */
	String[] newspaperUrls = { "http://www.bharian.com.my/",
			"http://www.chinapress.com.my/", "http://www.dailyexpress.com.my/",
			"http://www.guangming.com.my/", "http://www.harakahdaily.net/",
			"http://www.kosmo.com.my/", "http://www.kwongwah.com.my/",
			"http://www.hmetro.com.my/", "http://www.nanyang.com/",
			"http://www.newsabahtimes.com.my/", "http://www.nst.com.my/",
			"http://www.orientaldaily.com.my/",
			"http://www.sinarharian.com.my/", "http://www.sinchew.com.my/",
			"http://www.theborneopost.com/",
			"http://www.themalaymailonline.com/",
			"http://www.thestar.com.my/", "http://www.thesundaily.my/",
			"http://www.utusan.com.my/" };

	String[] newspaperNames = { "Berita Harian", "China Press",
			"Daily Express", "Guang Ming Daily", "Harakah Daily", "Kosmo!",
			"Kwong Wah Yit Poh", "My Metro", "Nanyang Siang Pau",
			"New Sabah Times", "New Straits Times", "Oriental Daily News",
			"Sinar Harian", "Sin Chew Daily", "Borneo Post", "Malay Mail",
			"The Star", "The Sun Daily", "Utusan Malaysia" };

	Integer[] newspaperIcons = { R.drawable.img1, R.drawable.img2,
			R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6,
			R.drawable.img7, R.drawable.img8, R.drawable.img9,
			R.drawable.img10, R.drawable.img11, R.drawable.img12,
			R.drawable.img13, R.drawable.img14, R.drawable.img15,
			R.drawable.img16, R.drawable.img17, R.drawable.img18,
			R.drawable.img19, };
	int selectedCount = 0;

	private void saveUserChoice() {
		SharedPreferences.Editor editor = prefs.edit();
		// Stored under the same key as the preferences file name; loadNewspaperList and
		// restoreChecks split this value on commas to read it back.
		editor.putString("MyUserChoice", getCheckedItemsCsv());
		editor.apply();

	}

	/**
	 * Reads the dialog list, so it works only after the settings dialog has set dialogListView.
	 * Rows are joined with commas in list order, e.g. rows 0 and 2 checked give "Berita
	 * Harian,Guang Ming Daily". The items are the raw names, not the text shown in the rows, so
	 * the string matches newspaperNames exactly.
	 */
	private String getCheckedItemsCsv() {

		String csv = "";
		int size = dialogListView.getAdapter().getCount();
		for (int i = 0; i < size; i++) {
			if (dialogListView.isItemChecked(i)) {
				if (csv.length() > 0) {
					csv += ("," + dialogListView.getItemAtPosition(i));
				} else {
					csv += dialogListView.getItemAtPosition(i);
				}
			}
		}

		return csv;

	}

	/**
	 * Starts from all rows unchecked, then checks each row whose adapter item appears among the
	 * saved names and unchecks the rest.
	 */
	private void restoreChecks() {
		clearChecks();
		ArrayList<String> checkedOptions = new ArrayList<String>();

		// Load up the saved preference
		if (prefs.contains("MyUserChoice")) {
			String savedChoice = prefs.getString("MyUserChoice", "");
			checkedOptions.addAll(Arrays.asList(savedChoice.split(",")));
			if (checkedOptions.isEmpty()) {
				int size = dialogListView.getAdapter().getCount();
				for (int i = 0; i < size; i++) {
					dialogListView.setItemChecked(i, true);
				}
			}
			// Use the saved preference to re-check the checkboxes
			for (int i = 0; i < dialogListView.getAdapter().getCount(); i++) {
				if (checkedOptions.contains(dialogListView.getAdapter().getItem(i))) {
					dialogListView.setItemChecked(i, true);
				} else {
					dialogListView.setItemChecked(i, false);
				}

			}
		}
	}

	private void clearChecks() {
		int size = dialogListView.getAdapter().getCount();
		for (int i = 0; i < size; i++) {
			dialogListView.setItemChecked(i, false);
		}
	}

	/**
	 * With a saved choice, each saved name is looked up in newspaperNames and copied with its icon
	 * and URL into the selected arrays; names with no match are skipped, so selectedCount can be
	 * lower than the number of saved parts. Example: "China Press,The Star" gives two rows, and
	 * clicking position 1 opens the Star's URL.
	 */
	public void loadNewspaperList() {
		ArrayList<String> checkedOptions = new ArrayList<String>();
		selectedCount = 0;
		prefs = getSharedPreferences("MyUserChoice", MODE_PRIVATE);
		if (prefs.contains("MyUserChoice")) {
			String savedChoice = prefs.getString("MyUserChoice", "");
			checkedOptions.addAll(Arrays.asList(savedChoice.split(",")));
			selectedNames = new String[checkedOptions.size()];
			selectedIcons = new Integer[checkedOptions.size()];
			selectedUrls = new String[checkedOptions.size()];

			try {
				for (int i = 0; i < checkedOptions.size(); i++) {
					for (int b = 0; b < newspaperNames.length; b++) {
						if (checkedOptions.get(i).equals(newspaperNames[b])) {

							selectedNames[selectedCount] = newspaperNames[b];
							selectedIcons[selectedCount] = newspaperIcons[b];
							selectedUrls[selectedCount] = newspaperUrls[b];
							selectedCount++;

						}
					}
				}
			} catch (ArrayIndexOutOfBoundsException ae) {
				Toast.makeText(this, "Array pout",Toast.LENGTH_LONG).show();
			}

			NewspaperItem[] newspaperItems = new NewspaperItem[selectedCount];

			for (int i = 0; i < selectedCount; i++) {
				newspaperItems[i] = new NewspaperItem(selectedIcons[i],
						selectedNames[i]);
			}

			NewspaperAdapter adapter = new NewspaperAdapter(this,
					R.layout.model, newspaperItems);

			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> a, View view,
						int position, long id) {

					AnalyticsTracker.trackButtonClick(
							MalaysianMainActivity.this,
							selectedNames[position] + " Newspaper Selected");
					Intent intent = new Intent(MalaysianMainActivity.this,
							MalaysianWebviewActivity.class);
					intent.putExtra("url", selectedUrls[position]);
					intent.putExtra("news", selectedNames[position]);
					startActivity(intent);

				}
			});

		} else {
			NewspaperItem[] newspaperItems = new NewspaperItem[newspaperNames.length];

			for (int i = 0; i < newspaperNames.length; i++) {
				newspaperItems[i] = new NewspaperItem(newspaperIcons[i],
						newspaperNames[i]);
			}

			NewspaperAdapter adapter = new NewspaperAdapter(this,
					R.layout.model, newspaperItems);

			// Only this branch looks the list up again; the saved-choice branch relies on the
			// field set by onCreate.
			listView = (ListView) findViewById(R.id.listview1);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> a, View view,
						int position, long id) {

					AnalyticsTracker.trackButtonClick(
							MalaysianMainActivity.this,
							newspaperNames[position] + " Newspaper Selected");
					Intent intent = new Intent(MalaysianMainActivity.this,
							MalaysianWebviewActivity.class);
					intent.putExtra("url", newspaperUrls[position]);
					intent.putExtra("news", newspaperNames[position]);
					startActivity(intent);

				}
			});
		}
	}

	/**
	 * The last row of the query holds a "count,stage,third" string, and "0,0,0" stops all
	 * prompting. Otherwise each call appends a row with the count raised by one. At stage 1 the
	 * prompt appears when the count reaches 5: a first call on an empty table writes "1,1,1", and
	 * later calls write 2, 3, 4 and then reach 5. Choosing Later moves to stage 2, which prompts
	 * again at 7.
	 */
	public void showRateDialogIfDue() {

		LoginDatabase helper = new LoginDatabase(context);
		Cursor cursor = helper.queryLogins(helper);

		cursor.moveToLast();

		// An empty table means first use, so the counter is seeded instead of being read.
		if (cursor.getCount() > 0) {
			String value = cursor.getString(0);
			String[] list = value.split(",");

			if (!value.equals("0,0,0")) {
				int running = Integer.parseInt(list[0]) + 1;

				helper.insertLogin(helper, running + "," + list[1] + ","
						+ list[2]);
				if (running == 5 && list[1].equals("1")) {
					// Reset before the dialog shows, so a prompt dismissed without a button starts
					// counting again from 1 at stage 1.
					helper.clearLogins(helper);
					helper.insertLogin(helper, "1,1,1");

					final AlertDialog dialog = new AlertDialog.Builder(this).create();
					dialog.setTitle("Rate Us");
					dialog.setMessage("Please rate this app and give feedback to help us improve our ways to impress you!");
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate now",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Uri uri = Uri
											.parse("market://details?id=com.galririx.allmalaysiannewspapers");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, uri);
									goToMarket
											.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
													| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
													| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
									// Without a store app to handle the market scheme, the same
									// page opens as a web address instead.
									try {
										startActivity(goToMarket);
									} catch (ActivityNotFoundException e) {
										startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("http://play.google.com/store/apps/details?id=com.galririx.allmalaysiannewspapers")));
									}
								}
							});

					dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Later",

					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							LoginDatabase helper = new LoginDatabase(context);
							// Reseeds at stage 2 so the next prompt needs the count to reach 7.
							helper.clearLogins(helper);
							helper.insertLogin(helper, "1,2,1");
							
						}
					});

					dialog.setButton(AlertDialog.BUTTON_NEUTRAL,
							"Never/Already Rated",

							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									LoginDatabase helper = new LoginDatabase(context);
									// Appended without clearing; because it becomes the last row,
									// later calls read "0,0,0" and return without prompting.
									helper.insertLogin(helper, "0,0,0");
									dialog.dismiss();
									dialog.cancel();
								}
							});

					dialog.show();

				} else if (running == 7 && list[1].equals("2")) {
					helper.clearLogins(helper);
					helper.insertLogin(helper, "1,1,1");

					final AlertDialog dialog = new AlertDialog.Builder(this).create();
					dialog.setTitle("Rate Us");
					dialog.setMessage("Please rate this app and give feedback to help us improve our ways to impress you!");
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate now",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Uri uri = Uri
											.parse("market://details?id=com.galririx.allmalaysiannewspapers");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, uri);
									goToMarket
											.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
													| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
													| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
									try {
										startActivity(goToMarket);
									} catch (ActivityNotFoundException e) {
										startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("http://play.google.com/store/apps/details?id=com.galririx.allmalaysiannewspapers")));
									}
								}
							});

					dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Later",

					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							LoginDatabase helper = new LoginDatabase(context);
							// Appends stage 2 without clearing; the last row read next time is
							// this one, so the count restarts from 1.
							helper.insertLogin(helper, "1,2,1");
						}
					});

					dialog.setButton(AlertDialog.BUTTON_NEUTRAL,
							"Never/Already Rated",

							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									LoginDatabase helper = new LoginDatabase(context);
									helper.insertLogin(helper, "0,0,0");
									dialog.dismiss();
									dialog.cancel();
								}
							});

					dialog.show();

				}
			}
		} else {
			helper.insertLogin(helper, "1,1,1");

		}
		cursor.close();
		helper.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		// Sets the Toolbar to act as the ActionBar for this Activity window.
		setSupportActionBar(toolbar);

		AdView mAdView = (AdView) findViewById(R.id.adView);

		mAdView.loadAd(new AdRequest.Builder()
				.setRequestAgent("android_studio:ad_template").build());

		Bundle bundle = getIntent().getExtras();
		// Only the value "0" triggers the rate-prompt check; other values skip it.
		directory = bundle.getString("dir");
		if (directory.equals("0")) {
			showRateDialogIfDue();
		}

		// Backs the settings dialog's checkable list with the raw names, so checked positions map
		// straight onto newspaperNames.
		listAdapter = new ArrayAdapter<String>(this,
				R.layout.custom_setting_list, newspaperNames) {
			class ViewHolder {
				CheckedTextView label;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;

				if (convertView == null) {
					convertView = ((Activity) context).getLayoutInflater()
							.inflate(R.layout.custom_setting_list, parent,
									false);
					holder = new ViewHolder();
					holder.label = (CheckedTextView) convertView
							.findViewById(android.R.id.text1);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Capitalises the first letter of each space-separated word and appends a space
				// after each, e.g. "Kosmo!" becomes "Kosmo! ". Only the displayed text changes;
				// the adapter item stays the raw name.
				String mystr = newspaperNames[position];
				String[] strings = mystr.split(" ");
				StringBuilder sb = new StringBuilder();
				for (String str : strings) {
					sb.append(str.substring(0, 1).toUpperCase() + str.substring(1)
							+ " ");
				}
				holder.label.setText(sb.toString());

				return convertView;
			}

		};

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsTracker.trackButtonClick(MalaysianMainActivity.this,
						"Settings Clicked");

				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customdialog);

				dialog.show();

				Typeface type = Typeface.createFromAsset(getAssets(),
						"fonts/bebas.otf");

				TextView tx = (TextView) dialog.findViewById(R.id.tv1);
				tx.setTypeface(type);
				Button b = (Button) dialog.findViewById(R.id.b1);
				b.setTypeface(type);

				// Sets the field that restoreChecks, clearChecks and getCheckedItemsCsv read, so
				// those may run only after this dialog is open.
				dialogListView = (ListView) dialog
						.findViewById(R.id.dialog_listview);
				dialogListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				dialogListView.setAdapter(listAdapter);

				prefs = getSharedPreferences("MyUserChoice", MODE_PRIVATE);
				// Without a saved choice every row starts checked, which matches the main list
				// showing every paper.
				if (prefs.contains("MyUserChoice")) {
					restoreChecks();
				} else {
					int size = dialogListView.getAdapter().getCount();
					for (int i = 0; i < size; i++) {
						dialogListView.setItemChecked(i, true);
					}

				}

				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						final int count = dialogListView.getCount();
					    SparseBooleanArray checked = dialogListView.getCheckedItemPositions();
					    // Saving and reloading happen only if at least one row is checked; with
					    // none checked, the earlier choice stays stored and the main list is
					    // unchanged.
					    for(int i=0;i<count;i++)
					    {
					      if(checked.get(i)==true)
					      {
					        saveUserChoice();
					        loadNewspaperList();
					        
					      }
					    }
					    
						dialog.cancel();
					}
				});
			}
		});

		// Must be set before loadNewspaperList, whose saved-choice branch uses this field without
		// looking it up.
		listView = (ListView) findViewById(R.id.listview1);
		loadNewspaperList();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) // if the user clicks on back
												// button
		{
			AlertDialog adb = new AlertDialog.Builder(this).create();
			adb.setTitle("Alert");
			adb.setMessage("Do you want to exit the application?");
			adb.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",

			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish(); // complete exit the activity
				}
			});

			adb.setButton(AlertDialog.BUTTON_NEGATIVE, "No",

			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss(); // stays on the same activity

				}
			});

			adb.show();
			// Consumed here, so the key's release does not finish the screen before the choice.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();

		// Opens the store listing, falling back to the web page when no activity handles the
		// market scheme.
		if (id == R.id.rate) {
			Uri uri = Uri.parse("market://details?id=com.galririx.allmalaysiannewspapers");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id=com.galririx.allmalaysiannewspapers")));
			}
			return true;
		} else if (id == R.id.share) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "READ YOUR FAVORITE NEWSPAPER BY DOWNLOADING THIS APP\nhttp://play.google.com/store/apps/details?id=com.galririx.allmalaysiannewspapers";
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ALL MALAYSIAN NEWSPAPERS APP");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
