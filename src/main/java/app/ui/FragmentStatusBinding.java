/*
 * Looks up every view of the fragment_status layout once and keeps each in a final field, so
 * callers avoid repeated findViewById searches. The only way to get an instance is inflate, which
 * builds the view tree and hands it to the private constructor. root is the layout's top view, the
 * one a fragment returns. A field holds null when the layout has no view with that id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import callfilter.app.R;

/**
 * The views of fragment_status, looked up once. All fields are final.
 */
public final class FragmentStatusBinding {
  public final View root;
  public final Button button21;
  public final Button button22;
  public final Button buttonRefresh;
  public final Button imageButton2;
  public final ImageView imageStatus;
  public final ImageView imageStatusDisable;
  public final TextView textStatus;
  public final TextView textView12;
  public final TextView textView13;
  public final TextView blockedNums;
  public final TextView dbSize;
  public final TextView lastUpdate;
  public final TextView textUpdateStatus;

  /**
   * Each lookup searches all of root's subtree and returns the first match, so the ids must be
   * unique within the layout.
   */
  private FragmentStatusBinding(View root) {
    this.root = root;
    this.button21 = root.findViewById(R.id.button21);
    this.button22 = root.findViewById(R.id.button22);
    this.buttonRefresh = root.findViewById(R.id.buttonRefresh);
    this.imageButton2 = root.findViewById(R.id.imageButton2);
    this.imageStatus = root.findViewById(R.id.imageStatus);
    this.imageStatusDisable = root.findViewById(R.id.imageStatusDisable);
    this.textStatus = root.findViewById(R.id.textStatus);
    this.textView12 = root.findViewById(R.id.textView12);
    this.textView13 = root.findViewById(R.id.textView13);
    this.blockedNums = root.findViewById(R.id.blockedNums);
    this.dbSize = root.findViewById(R.id.dbSize);
    this.lastUpdate = root.findViewById(R.id.lastUpdate);
    this.textUpdateStatus = root.findViewById(R.id.textUpdateStatus);
  }

  public static FragmentStatusBinding inflate(LayoutInflater inflater) {
    // With no parent and attachToRoot false, the layout_ attributes on the layout's top element
    // have no parent to apply to; the caller attaches root itself.
    return new FragmentStatusBinding(inflater.inflate(R.layout.fragment_status, null, false));
  }
}
