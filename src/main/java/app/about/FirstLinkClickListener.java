package app.about;

import android.os.Bundle;
import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

public final class FirstLinkClickListener implements View.OnClickListener {

  public final int linkIndex;
  public final AboutAppFragment owner;

  @Override
  public final void onClick(View view) {
    final AboutAppFragment fragment = this.owner;
    Bundle data = new Bundle();
    // linkIndex picks which of the two links this listener serves
    switch (linkIndex) {
      case 0:
        data.putString("url", fragment.getAppPreferenceHelper().getConfiguration().getUrl());
        break;
      // Any index other than 0, negative ones included, opens the terms URL.
      default:
        data.putString("url", fragment.getAppPreferenceHelper().getConfiguration().getTerm());
        break;
    }
    // The chosen URL goes to BrowserActivity under the bundle key "url".
    fragment.launchImplicitActivity(BrowserActivity.class, data);
  }

  public FirstLinkClickListener(AboutAppFragment owner, int linkIndex) {
    this.linkIndex = linkIndex;
    this.owner = owner;
  }
}
