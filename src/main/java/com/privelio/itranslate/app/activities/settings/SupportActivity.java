/*
 * Shows a sectioned FAQ list and turns taps on it into an answer page, a browser link or a
 * feedback email. onCreate sets up the toolbar, attaches the click listener, shows an
 * indeterminate progress dialog and asks APIClient for the FAQ; the callback builds a FAQAdapter,
 * sets it on the list and dismisses the dialog. mProgressDialog also marks the screen as alive:
 * onDestroy dismisses and clears it, and a callback arriving after that returns without touching
 * the views. Taps on items carrying no FAQuestion, such as the contact entry FAQAdapter puts
 * first, open the email chooser.
 */
package com.privelio.itranslate.app.activities.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import at.nk.tools.iTranslate.R;

import com.commonsware.cwac.anddown.AndDown;
import com.privelio.itranslate.app.AppInfo;
import com.privelio.itranslate.app.adapters.FAQAdapter;
import com.privelio.itranslate.app.adapters.SectionedListAdapter;
import com.privelio.itranslate.app.api.APIClient;
import com.privelio.itranslate.app.iap.InAppPurchaseHelper;
import com.privelio.itranslate.app.model.FAQSection;
import com.privelio.itranslate.app.model.FAQuestion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SupportActivity extends ActionBarActivity {

  private ListView mListView;
  private FAQAdapter mAdapter;
  private ProgressDialog mProgressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Default
    setContentView(R.layout.activity_support);


    // Toolbar
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.Support);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    // Update statusbar color for Lollipop
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      toolbar.setElevation(5f);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().setStatusBarColor(getResources().getColor(R.color.iTranslate_blue_dark));
    }


    // FAQAdapter list view
    mListView = (ListView) findViewById(R.id.listView);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // mAdapter is only assigned once the FAQ has arrived; any entry that is not a
        // SectionedListAdapter.Item is ignored by the checks below.
        Object object = mAdapter.getItem(position);

        if (object instanceof SectionedListAdapter.Item) {
          SectionedListAdapter.Item item = (SectionedListAdapter.Item) object;
          Object itemObject = item.getObject();

          if (itemObject != null && itemObject instanceof FAQuestion) {

            FAQuestion question = (FAQuestion) itemObject;

            String answer = question.getAnswer();

            // Answers of the form "![web](url)" are opened in the browser
            if (answer.startsWith("![web](")) {
              // The URL is taken between the prefix and the last character, which is assumed to be
              // the closing parenthesis; for example "![web](x)" yields "x".
              int beginIndex = "![web](".length();
              int endIndex = answer.length() - 1;
              String urlString = answer.substring(beginIndex, endIndex);

              Intent i = new Intent(Intent.ACTION_VIEW);
              i.setData(Uri.parse(urlString));
              startActivity(i);

            } else {

              // Other answers are markdown; the rendered HTML gets the bold question title in
              // front and a style that caps image width at 90% before it is shown in
              // WebViewActivity.
              AndDown markdownParser = new AndDown();
              String html = markdownParser.markdownToHtml(answer);

              String htmlAsWholePage = "<style>img {padding:20px 10px; max-width:90%;}</style>   <b>" +  question.getTitle() + "</b><br><br>" + html;

              Intent intent = new Intent(SupportActivity.this, WebViewActivity.class);
              intent.putExtra(WebViewActivity.HTML_STRING_KEY, htmlAsWholePage);
              startActivity(intent);
            }


          } else {


            // This literal ends up in the message whenever the package lookup below throws.
            String versionApp = "3.0";

            try {

              PackageInfo pInfo = null;
              pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
              versionApp = pInfo.versionName;

            } catch (Exception e) {
              // keep the default version
            }

            String versionOS = "Android " + Build.VERSION.SDK_INT;

            String manufacturer = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            String deviceInfo = manufacturer + " " + deviceModel;

            // The body starts with four blank lines and then one diagnostic line, for example
            // "v.3.0 | Android 21 | maker model".
            String message = "\n\n\n\nv." + versionApp + " | " + versionOS + " | " + deviceInfo;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");

            String subject = "iTranslate Android - Feedback #";

            if (AppInfo.appIdentifier == AppInfo.AppIdentifier.ITRANSLATEVOICE) {
              subject = "iTranslate Voice Android - Feedback #";
            }

            DateFormat df = new SimpleDateFormat("yyyyMMdd");

            Date today = Calendar.getInstance().getTime();
            String dateString = df.format(today);

            // Keeps the last five digits of the millisecond clock and pads them to six, so 1234567
            // ms gives 34567 and then "034567".
            Long tsLong = System.currentTimeMillis() % 100000;
            String timeStamp = String.format("%06d", tsLong);

            Integer isPro = InAppPurchaseHelper.getInstance(SupportActivity.this).isProVersion() ? 1 : 0;
            String proVersion = isPro.toString();
            // The subject ends with the yyyyMMdd date, the six-digit time part, a literal "00" and
            // 1 for pro or 0 otherwise, for example "yyyyMMdd" + "034567" + "00" + "1".
            subject += dateString + timeStamp + "00" + proVersion;

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);

            Intent mailer = Intent.createChooser(intent, null);
            startActivity(mailer);
          }
        }
      }
    });


    // Progress dialog
    String title = getResources().getString(R.string.Loading___);
    String description = getResources().getString(R.string.Please_wait);
    // This indeterminate dialog is dismissed when the FAQ arrives or the screen is destroyed.
    final ProgressDialog pd = ProgressDialog.show(this, title, description, true);
    // Kept in a field so onDestroy can dismiss it and so the callback can tell whether the screen
    // is still alive.
    mProgressDialog = pd;


    // Get data
    APIClient.getInstance(this).fetchFAQ("YOUR_FAQ_APP_ID", new APIClient.FAQCallback() {
      @Override
      public void faqReceived(ArrayList<FAQSection> faqSections) {

        // Null means onDestroy has already run, so the result is dropped instead of being set on a
        // destroyed screen.
        if (mProgressDialog == null) {
          return;
        }

        Log.i("TAG", faqSections.toString());

        FAQAdapter adapter = new FAQAdapter(SupportActivity.this, faqSections);
        mListView.setAdapter(adapter);
        mAdapter = adapter;

        // Dismiss progress dialog
        if (pd.isShowing()) {
          pd.dismiss();
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Dismissing here keeps the dialog from outliving the activity window, and clearing the field
    // tells a late FAQ callback to do nothing.
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
    mProgressDialog = null;
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem item) {
    // The up arrow enabled in onCreate closes this screen.
    if(item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

}
