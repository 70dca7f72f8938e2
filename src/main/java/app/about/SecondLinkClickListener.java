package app.about;

import android.os.Bundle;
import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

public final class SecondLinkClickListener implements View.OnClickListener {

  public final int linkIndex;
  public final AboutAppFragment owner;

  @Override
  public final void onClick(View view) {
    final AboutAppFragment fragment = this.owner;
    Bundle data = new Bundle();
    // linkIndex picks which of the two links this listener serves
    switch (linkIndex) {
      case 0:
        data.putString("url", fragment.getAppPreferenceHelper().getConfiguration().getFacebook());
        break;
      // Any index other than 0 opens the incident ("talk to us") URL, the same default FourthLinkClickListener
      // uses.
      default:
        data.putString("url", fragment.getAppPreferenceHelper().getConfiguration().getIncident());
        break;
    }
    // The chosen URL goes to BrowserActivity under the bundle key "url".
    fragment.launchImplicitActivity(BrowserActivity.class, data);
  }

  public SecondLinkClickListener(AboutAppFragment owner, int linkIndex) {
    this.linkIndex = linkIndex;
    this.owner = owner;
  }
}
