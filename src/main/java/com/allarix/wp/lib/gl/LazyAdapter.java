package com.allarix.wp.lib.gl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.wp.settings.Theme;
import com.allarix.wp.settings.ThemeHelper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Cells of the theme grid (layout item): a thumbnail from the image loader, the title, the
 * author line, an overflow button and, in choose mode, a checkbox. Each cell is tagged with its
 * Theme and the overflow button with its cell, as the click listener expects. In choose mode a tap
 * on a cell toggles its theme key in the blacklist instead; the checkbox shows that the theme is
 * not blacklisted.
 */
public class LazyAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<Theme> data;
	private final boolean mChooseMode;
	private final HashSet<String> mBlacklist;
	private final View.OnClickListener mClickListener;
	private final LayoutInflater inflater;
	public ImageLoader imageLoader;

	private final View.OnClickListener mToggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String key = ((Theme) v.getTag()).getKey();
			boolean allowed;
			synchronized (mBlacklist) {
				if (!mBlacklist.remove(key)) {
					mBlacklist.add(key);
				}
				allowed = !mBlacklist.contains(key);
			}
			((CheckBox) v.findViewById(R.id.checkbox)).setChecked(allowed);
		}
	};

	public LazyAdapter(Activity a, ArrayList<Theme> d, JokoRenderer renderer, boolean chooseMode,
			HashSet<String> blacklist, ThemeHelper themeHelper, View.OnClickListener clickListener) {
		activity = a;
		data = d;
		mChooseMode = chooseMode;
		mBlacklist = blacklist;
		mClickListener = clickListener;
		inflater = a.getLayoutInflater();
		imageLoader = new ImageLoader(a, renderer, themeHelper);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView != null ? convertView : inflater.inflate(R.layout.item, parent, false);
		Theme theme = data.get(position);
		vi.setTag(theme);

		ImageView image = (ImageView) vi.findViewById(R.id.image);
		TextView title = (TextView) vi.findViewById(R.id.text);
		TextView author = (TextView) vi.findViewById(R.id.text2);
		imageLoader.DisplayImage(theme, activity, image, title, author);

		View overflow = vi.findViewById(R.id.overflow);
		CheckBox check = (CheckBox) vi.findViewById(R.id.checkbox);
		if (mChooseMode) {
			overflow.setVisibility(View.GONE);
			check.setVisibility(View.VISIBLE);
			check.setClickable(false);
			synchronized (mBlacklist) {
				check.setChecked(!mBlacklist.contains(theme.getKey()));
			}
			vi.setOnClickListener(mToggleListener);
		} else {
			check.setVisibility(View.GONE);
			// the "Current" entry has no actions
			overflow.setVisibility(ImageLoader.CURRENT.equals(theme.title) ? View.GONE : View.VISIBLE);
			overflow.setTag(vi);
			overflow.setOnClickListener(mClickListener);
			vi.setOnClickListener(mClickListener);
			// a long press opens the grid's context menu for this cell
			vi.setLongClickable(true);
		}
		return vi;
	}

	/** Drops the theme's cached preview so that the next draw renders it again. */
	public void refreshThumbnail(Theme theme) {
		imageLoader.clearCache(theme.file);
		notifyDataSetChanged();
	}

	public void destroyPixelBuffer() {
		imageLoader.destroyPixelBuffer();
	}
}
