/*
 * Renders an image off the UI thread with a subclass-supplied JokoRenderer, previews it, and lets
 * the user save it as a JPEG under external storage or share it. onCreate wires the controls and
 * starts genScreenshot, whose worker thread fills mSSBitmap and then enables the buttons on the UI
 * thread. onClick can stamp mQRBitmap into a corner, writes the file, then shows a result dialog
 * (save) or a share chooser (share). onActivityResult and the dialog buttons close the activity,
 * and onDestroy recycles the bitmap.
 */
package com.allarix.wp.lib.gl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Subclasses must supply the renderer and may override the size rules through getShotScalar and
 * makeSquareScreenShots.
 */
public abstract class IScreenShotActivity extends Activity implements View.OnClickListener {
	Button saveButton = null;
	Button shareButton = null;
	
	/**
	 * Stays null until the worker thread finishes rendering; the save and share buttons are only
	 * enabled once it is non-null.
	 */
	Bitmap mSSBitmap = null;
	/**
	 * When mShowQR is set, this is drawn into the bottom-right corner of the screenshot just
	 * before it is written.
	 */
	Bitmap mQRBitmap = null;
	
	CheckBox qrCB = null;
	ImageView ivqr = null;
	/**
	 * Kept in this activity's private preferences under "showQR", so the checkbox state survives
	 * restarts.
	 */
	boolean mShowQR = false;
	
	/**
	 * Set only after the share branch writes its file; onActivityResult checks it before closing
	 * the activity.
	 */
	private File mSharedFile = null;
	
	String mPrefName = "";
	
	/**
	 * Always called here with preview false, producing the full-size shot rather than a preview.
	 */
	protected abstract JokoRenderer generateRenderer(Context context, boolean preview);
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenshot_layout);

        // Must be set before any click, since both write paths use it as a subdirectory of the
        // external storage root.
        _storageLocation = Util.getStorageDir(this);
        
        saveButton = (Button) findViewById(R.id.screenshot_button_save);
        saveButton.setOnClickListener(this);
        saveButton.setEnabled(false);
        
        shareButton = (Button) findViewById(R.id.screenshot_button_share);
        shareButton.setOnClickListener(this);
        shareButton.setEnabled(false);
        
        qrCB = (CheckBox) findViewById(R.id.screenshot_checkbox_qr);
        qrCB.setOnClickListener(this);
        qrCB.setEnabled(false);
        // The QR checkbox starts hidden and disabled, so its click path only runs if code
        // elsewhere shows it.
        qrCB.setVisibility(View.GONE);
        
        SharedPreferences sp = getPreferences(Activity.MODE_PRIVATE);
        mShowQR = sp.getBoolean("showQR", false);
        qrCB.setChecked(mShowQR);
    	
        mPrefName = "";
        try {
        	Display d = getWindowManager().getDefaultDisplay();
        	int w = d.getWidth();
        	int h = d.getHeight();

        	if (makeSquareScreenShots()) {
        		// With a 720x1280 display and the default scalar of 1.5, max is 1280, giving a
        		// 1920x1920 square shot.
        		int square = (int) (getShotScalar() * Math.max(w, h));
        		w = square;
        		h = square;
        	}
        	
        	genScreenshot(this, w, h, PreferenceManager.getDefaultSharedPreferences(this), (ImageView) findViewById(R.id.screenshot_preview_image));
        	
        	// Rendering happens asynchronously, so the buttons stay disabled here; only the
        	// worker's UI-thread callback enables them.
        	saveButton.setEnabled(false);
        	shareButton.setEnabled(false);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    protected double getShotScalar() { return 1.5; }

    protected boolean makeSquareScreenShots() { return true; }
    
    protected void genScreenshot(final IScreenShotActivity activity, final int width, final int height,
    								final SharedPreferences prefs, final ImageView iv) {
    	Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					// An existing bitmap is reused, so a second call skips rendering and only
					// refreshes the preview.
					if (mSSBitmap == null) {
			    		JokoRenderer mRenderer = activity.generateRenderer(activity, false);
			    		mSSBitmap = mRenderer.renderTo(prefs, width, height, null, false);
			    		// The pixel buffer is released right after rendering; the returned bitmap
			    		// is kept for saving and sharing.
			    		mRenderer.destroyPixelBuffer();
					}
					
					// View updates must happen on the UI thread, so they are posted back from the
					// worker.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// If rendering produced nothing, the preview stays empty and both
							// buttons remain disabled.
							if (mSSBitmap == null)
								return;
							
							iv.setAdjustViewBounds(true);
							iv.setImageBitmap(mSSBitmap);
							
							saveButton.setEnabled(true);
					    	shareButton.setEnabled(true);
						}
					});
					
		    	} catch (Exception e) {
		    		// Exceptions are only printed, so a failed render leaves the buttons disabled
		    		// with no message.
		    		e.printStackTrace();
		    	}
			}
    	};
    	
    	(new Thread(r)).start();
    }
    
    @Override
	public void onClick(View v) {
		if (v == qrCB) {
			mShowQR = qrCB.isChecked();
			
			ivqr.setVisibility( mShowQR ? View.VISIBLE : View.GONE );
			
			getPreferences(Activity.MODE_PRIVATE).edit().putBoolean("showQR", mShowQR).commit();
		}
		// Save and share share the stamping and filename steps; both require a rendered bitmap.
		if (mSSBitmap != null && (v == saveButton || v == shareButton)) {
			// Disabling both buttons stops repeated writes; nothing in this class enables them
			// again.
			saveButton.setEnabled(false);
			shareButton.setEnabled(false);
			
			if (mQRBitmap != null && mShowQR) {
				// The Canvas draws straight into mSSBitmap, so the stamp is permanent; a 1920x1920
				// shot with a 200x200 code gets it at (1720, 1720).
				Canvas c = new Canvas(mSSBitmap);
				c.drawBitmap(mQRBitmap, mSSBitmap.getWidth() - mQRBitmap.getWidth(),
										mSSBitmap.getHeight() - mQRBitmap.getHeight(),
										null);
			}
			
            // The millisecond timestamp gives each write its own name, such as LG_ followed by the
            // time and .jpg.
            String filename = "LG_" + System.currentTimeMillis() + ".jpg";
            if (v == saveButton) {
                boolean success = false;
                Uri uri = null;
                try
                {
                	File root = Environment.getExternalStorageDirectory();
                	File myDir = new File(root, _storageLocation);
                	myDir.mkdirs();
                	File file = new File(myDir, filename);

                	uri = Uri.fromFile(file);

                	FileOutputStream   fOut = new FileOutputStream(file);
                	// compress reports failure through its return value rather than an exception,
                	// so that result decides success.
                	boolean written = mSSBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                	fOut.close();

                    // The media scan runs asynchronously; its callback only logs the path and the
                    // URI it was given.
                    MediaScannerConnection.scanFile(this,
                            new String[] { file.toString() }, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                    		@Override
                            public void onScanCompleted(String path, Uri newUri) {
                                Logger.i("TAG", "Scanned " + path + ":");
                                Logger.i("TAG", "-> uri=" + newUri);
                        }
                    	});

                    // Reached only without an IOException, so success needs both a clean write and
                    // a true compress result.
                    success = written;
                } catch (IOException e) {
                	Logger.w("TAG", "Error writing " + filename, e);
          		}

                String title = "Screenshot Saved";
                String msg = "Saved screenshot to the '" + _storageLocation + "' directory on your storage.  You can Share it from your picture Gallery.";
                String btnText = "OK";
                
                // On failure the same dialog is reused with failure text and no gallery button.
                if (!success) {
                	title = "Save failed";
                	msg = "There was an error writing to your storage.";
                	btnText = "Nevermind!";
                }
                
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(true);
                builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int id) {
                        // Confirming the dialog closes the activity in both the success and
                        // failure cases.
                        finish();
                    }
                });

                if (success) {
                	// Copied into a final local so the anonymous listener can capture it.
                	final Uri savedUri = uri;
	                builder.setNeutralButton("Show in Gallery", new DialogInterface.OnClickListener() {
	                    @Override
						public void onClick(DialogInterface dialog, int id) {
	                        showInGallery(savedUri);
	                    }
	                });
                }
                
                AlertDialog alert = builder.create();
                alert.show();
            
            } else if (v == shareButton) {
            	// Cleared first so a failed write cannot let onActivityResult close the activity
            	// because of an earlier shared file.
            	mSharedFile = null;
            	
            	boolean success = false;
                Uri uri = null;
                try
                {
                	File root = Environment.getExternalStorageDirectory();
                	File myDir = new File(root, _storageLocation);
                	myDir.mkdirs();
                	
                	File file = new File(myDir, filename);

                	uri = Uri.fromFile(file);

                	FileOutputStream   fOut = new FileOutputStream(file);
                	boolean written = mSSBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                	fOut.close();

                    MediaScannerConnection.scanFile(this,
                            new String[] { file.toString() }, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
	                    	public void onScanCompleted(String path, Uri uri) {
	                                Logger.i("TAG", "Scanned " + path + ":");
	                                Logger.i("TAG", "-> uri=" + uri);
	                        }
                    	});
                    
                    mSharedFile = file;
                    success = written;
                	
                } catch (IOException e) {
                	Logger.w("TAG", "Error writing " + filename, e);
                }
            	
                // On failure nothing is shown to the user; the error is only logged.
                if (success)
                	startShareMediaActivity(uri);
            }
		}
	}
    
    private String _storageLocation = null;
    
    /**
     * Uses request code 0, which onActivityResult checks before closing the activity.
     */
    private void startShareMediaActivity(Uri uri) {
		String title = getString(R.string.title) + " Screenshot";
		
	    Intent i = new Intent();
	    i.setAction(android.content.Intent.ACTION_SEND);
	    i.setType("image/jpg");
	    i.putExtra(Intent.EXTRA_STREAM, uri);
	    i.putExtra(Intent.EXTRA_SUBJECT, title);
	    
	    try {
	    	startActivityForResult(Intent.createChooser(i, "Share Screenshot"), 0);
	    } catch (android.content.ActivityNotFoundException ex) {
	    	Toast.makeText(this, "Failed to share screenshot", Toast.LENGTH_SHORT).show();
	    }
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code closes the activity, as long as the shared file was written and still
		// exists.
		if (requestCode == 0 && mSharedFile != null && mSharedFile.exists()) {
			finish();
		}
	}
    
    /**
     * The activity closes afterwards whether or not a viewer was found.
     */
    private void showInGallery(Uri uri) {
    	try {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "image/*");
			startActivity(intent);
			
			Toast.makeText(this, "Press 'Menu' to Share.", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Failed to open gallery.", Toast.LENGTH_SHORT).show();
		}
		
		finish();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Recycling frees the bitmap's pixel memory; nulling the field stops later use of the
    	// recycled bitmap.
    	if (mSSBitmap != null) {
    		mSSBitmap.recycle();
    		mSSBitmap = null;
    	}
    }
}
