/*
 * Shows the privacy policy, read from a raw resource, as HTML with tappable links, plus an OK
 * button handled by OkButtonListener. The resource is read line by line into one string, rendered
 * through Html.fromHtml, and given LinkMovementMethod so its links respond to taps.
 */
package com.torvetro.woodblockpuzzle.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.torvetro.woodblockpuzzle.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrivacidadActivity extends android.support.v7.app.AppCompatActivity {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_politica_privacidad);
    final TextView textView = findViewById(R.id.textview_texo);
    final StringBuilder sb = new StringBuilder();
    InputStream inputStream = getResources().openRawResource(R.raw.politica_privacidad);
    String line;
    // A read error keeps whatever text was read before it; the reader and the stream are closed
    // either way.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
      line = reader.readLine();
      while (line != null) {
          // readLine strips the line breaks, so words at the end of one line and the start of the
          // next run together unless a space or tag separates them: "foo" then "bar" becomes
          // "foobar".
          sb.append(line);
          line = reader.readLine();
      }
    } catch (final IOException e) {
      e.printStackTrace();
    }
    // The two-argument fromHtml exists only from API 24 (N); older releases fall back to the
    // one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      textView.setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY));
    } else {
      textView.setText(Html.fromHtml(sb.toString()));
    }
    // Without a movement method, links in the rendered text would not respond to taps.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    findViewById(R.id.boton_ok).setOnClickListener(new OkButtonListener(this));
  }
}
