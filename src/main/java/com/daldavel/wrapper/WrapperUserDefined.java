/*
 * Static helpers for the game's MainActivity: opening market and web links, a modal spinner, a
 * login flag, file checks, Base64 and MD5 helpers, a password decrypt tied to the device, text
 * rendering into a shared bitmap, alert popups and a WebView dialog. The activity field must be
 * set through setActivity on the singleton before any helper that touches it. Text drawing shares
 * bitmap, canvas and paint across calls, built by the first DrawRenderTextInRect or
 * getRenderStringHeight call, and both return width and height packed into one int. Password
 * decoding chains findUDID, decodeBase64, a hex decode and AES with a key seeded from the device
 * id.
 */
package com.daldavel.wrapper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.daldavel.imo.normal.freefull.google.global.android.common.MainActivity;
import com.daldavel.imo.normal.freefull.google.global.android.common.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class WrapperUserDefined 
{
	/**
	 * Shared by every static helper here and by AlertRunnable; it is null until setActivity runs,
	 * so helpers that use it throw if called before then.
	 */
	static MainActivity activity = null;
	
	/**
	 * Holds the spinner shown by ActivityIndicatorOpen so ActivityIndicatorClose can dismiss it;
	 * null when none is open.
	 */
	private static ProgressDialog progressDialog = null;
	
	/**
	 * Created eagerly; it also serves as the outer instance needed to build the inner
	 * WebViewCallBack class.
	 */
	private static WrapperUserDefined wrapperUserDefined = new WrapperUserDefined();
	public static WrapperUserDefined getInstance() { return wrapperUserDefined; }
	
	/**
	 * Writes the static field, so the last activity passed is used by all callers.
	 */
	public void setActivity(MainActivity _activity)
	{
		activity = _activity;
	}
	
	/**
	 * Public as well as wrapped by SetLoginFlag and GetLoginFlag; no value is checked.
	 */
	public static int LoginFlag = 0;
	
	/*************************************************************
	 * 
	 * *************** Add UserDefiend Function ******************
	 */
	
	// for MoreGames Button
	public static void GotoMoreGames() 
	{
		// The link comes from the DaldaVel_URL string resource, and ACTION_VIEW lets the system
		// pick the app that handles it.
		String DALDAVEL_URI = activity.getResources().getString(R.string.DaldaVel_URL);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DALDAVEL_URI));

		activity.startActivity(marketIntent);
	}
	
	public static void GotoURL(String url) 
	{
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		activity.startActivity(marketIntent);
	}
	
	public static void YOUR_CUSTOM_FUNCTION() 
	{

	}

	public static void ActivityIndicatorOpen(final int nMode)
	{
		// Posted to the UI thread because dialogs are built there; any spinner still referenced is
		// closed first, so only one stays open.
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				ActivityIndicatorClose();
				progressDialog = new ProgressDialog(activity);
				// Mode 2 shows "Waiting..", and every other value, 1 included, shows "Loading..".
				if(nMode == 1)
					progressDialog.setMessage("Loading..");
				else if(nMode == 2)
					progressDialog.setMessage("Waiting..");
				else
					progressDialog.setMessage("Loading..");
				// Not cancelable, so the back key cannot dismiss it; only ActivityIndicatorClose
				// ends it.
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
			}
		});
	}

	/**
	 * Runs on the caller's thread rather than being posted; a second call finds null and does
	 * nothing.
	 */
	public static void ActivityIndicatorClose() 
	{
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public static void SetLoginFlag(int flag)
	{
		LoginFlag = flag;
	}
	
	public static int GetLoginFlag()
	{
		return LoginFlag;
	}
	
	public static boolean checkFiles(final String strFilePath)
	{
		boolean rtVal = false;

		if ( strFilePath == "" ) return rtVal;

		File fileInfo = new File(strFilePath);
		// Both exists and isFile must hold, so a directory or a missing path gives false.
		if ( fileInfo != null && fileInfo.exists() && fileInfo.isFile() )
		{
			rtVal = true;
		}
		
		return rtVal;
	}

	public static byte[] encodeBase64( byte[] binaryData )
	{
		byte[] buf = null;
		
		try 
		{
			// commons-codec's Base64 is found by reflection at run time; if the class or method is
			// absent, the trace is printed and null returned. The method is static, so the first
			// invoke argument is not used as a receiver.
			Class<?> Base64 = Class.forName("org.apache.commons.codec.binary.Base64");
			Class<?>[] param = new Class[1];
			param[0] = byte[].class;
			Method encodeBase64 = Base64.getMethod("encodeBase64", param);
			buf = ( byte[] ) encodeBase64.invoke( Base64, binaryData );
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return buf;
	}
	
	
	public static byte[] decodeBase64( String encrypted )
	{
		byte[] buf = null;
		
		try 
		{
			Class<?> Base64 = Class.forName("org.apache.commons.codec.binary.Base64");
			Class<?>[] param = new Class[1];
			param[0] = byte[].class;
			Method decodeBase64 = Base64.getMethod("decodeBase64", param);
			// The string is converted to UTF-8 bytes before decoding; a null input throws inside
			// the try and gives null.
			buf = ( byte[] ) decodeBase64.invoke( Base64, encrypted.getBytes("UTF-8") );
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return buf;
	}
	
	public static String getMD5Hash( byte[] byteData )
	{
		StringBuffer md5 = new StringBuffer();
		String rtVal = "";

		try 
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(byteData);
			for(int i=0; i<digest.length; i++) 
			{
				// Each digest byte becomes two lowercase hex digits, high nibble first, e.g. 0x0A
				// gives "0a", so a 16-byte MD5 yields 32 characters.
				md5.append(Integer.toString((digest[i] & 0xf0) >> 4, 16));
				md5.append(Integer.toString(digest[i] & 0xf, 16));
			}
		} 
		catch (NoSuchAlgorithmException ne) 
		{
			ne.printStackTrace();
		}
		catch (NullPointerException e)
		{
			return rtVal;
		}

		rtVal = md5.toString();
		return rtVal;
	}
	
	
	public static String getMACBase64( Context mContext ) 
	{
		byte[]	macAddress = findMACAddress( mContext );

		// The MAC text bytes are Base64-encoded first, then hashed, so the result is a
		// 32-character hex string.
		return getMD5Hash( encodeBase64( macAddress ) );
	}
	
	
	/**
	 * When the connection info has no MAC, Wi-Fi is switched on if it was off, then the method
	 * polls every 500 ms until a MAC appears, and switches Wi-Fi back off only if it had turned it
	 * on.
	 */
	private static byte[] findMACAddress( Context mContext )
	{
		byte[] rtVal = null;

		WifiManager			wfManager	= (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo			wfInfo		= null;
		boolean				isOff		= false;

		if( wfManager == null ) return rtVal;
		if( wfManager.getConnectionInfo() == null || wfManager.getConnectionInfo().getMacAddress() == null )
		{
			if( !wfManager.isWifiEnabled() ) 
			{
				isOff = true;
				int tries = 0;
				while( !wfManager.setWifiEnabled( true ) )
				{
					// The platform may refuse for good (since Android 10 an app may not switch
					// Wi-Fi on): give up after ten tries, with no MAC.
					if( ++tries == 10 ) return rtVal;
					try 
					{
						Thread.sleep(500);
					} 
					catch (Exception e) {}
				}
			}
			// This wait has no limit: it blocks the calling thread until the system reports a MAC.
			while( wfManager.getConnectionInfo() == null || wfManager.getConnectionInfo().getMacAddress() == null ) 
			{
				try 
				{
					Thread.sleep(500);
				} 
				catch (Exception e) {}
			}
			wfInfo = wfManager.getConnectionInfo();
			rtVal = wfInfo.getMacAddress().getBytes();
			if (isOff) wfManager.setWifiEnabled( false );
		}
		else
		{
			rtVal = wfManager.getConnectionInfo().getMacAddress().getBytes();
		}   

		return rtVal;
	}	
	
	/**
	 * Tries Settings ANDROID_ID, then the telephony device id, then the MAC hash; a null,
	 * empty-like or one fixed rejected value passes on to the next source. The result is prefixed
	 * with "android-id-".
	 */
	private static String findUDID( Context mContext )
	{
		String udid = Settings.Secure.getString( mContext.getContentResolver(), Settings.Secure.ANDROID_ID );
		
		if (udid == null || udid == "" || udid == "null" || udid.equals("9774d56d682e549c")) 
		{
			TelephonyManager mTelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			udid = mTelephonyMgr.getDeviceId();
		}
		
		if (udid == null || udid == "" || udid == "null" || udid.equals("9774d56d682e549c")) 
		{
			udid = getMACBase64( mContext );
		}
		return "android-id-" + udid;
	}

	
	private static String decodePassword( String encrypted )
	{
		// The key depends on the device id, so text encrypted for one id only decodes where
		// findUDID returns that same id.
		String key = findUDID( activity );
		
		String ret;
		// The input is Base64 of hex text; the decoded bytes become that hex string, which is
		// turned into ciphertext bytes below.
		byte[] buf = decodeBase64( encrypted );
		
		try 
		{
			ret = new String( buf, "UTF-8" );
		} 
		catch (Exception e1) 
		{
			return null;
		}
		

		try 
		{
			byte[] seed = key.getBytes();
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			// The AES key is not the id bytes themselves: a SHA1PRNG from the "Crypto" provider,
			// seeded with them, feeds KeyGenerator; if that provider is unavailable, getInstance
			// throws and null is returned.
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			sr.setSeed(seed);
	        kgen.init(128, sr);
	        SecretKey skey = kgen.generateKey();
	        byte[] raw = skey.getEncoded();
	        
	        // Two hex characters make one byte, e.g. "3fa0" gives 0x3f and 0xa0; an odd trailing
	        // character is dropped.
	        int len = ret.length() / 2;
	        byte[] result = new byte[len];
	        
	        for (int i=0; i<len; i++) 
	        {
	        	result[i] = Integer.valueOf( ret.substring(i * 2, i * 2 + 2), 16 ).byteValue();
			}		
	        
			SecretKeySpec skeySpec = new SecretKeySpec( raw, "AES" );
			// Plain "AES" takes the provider's default mode and padding.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init( Cipher.DECRYPT_MODE, skeySpec );
			byte[] decrypted = cipher.doFinal( result );
			ret = new String( decrypted, "UTF-8" );
			return ret;
		} 
		catch( Exception e )
		{ 

		}
		// Reached after any failure in key setup, hex parsing or decryption.
		return null;
	}
	
	
	public static Object GetPassword( String request )
	{
		// Returns the decrypted text as bytes in the platform default charset; a null result from
		// decodePassword throws NullPointerException here.
		return decodePassword(request).getBytes();
	}
	
	
	/**
	 * Accepts Basic Latin through Latin Extended-B, Latin Extended Additional, Latin Extended-C
	 * and Latin Extended-D, all except the hyphen.
	 */
	private static boolean isLatin( final Character input )
	{
	    final int val = input.charValue();
	    return '-' != input.charValue() && ((0 <= val && val <= 591)
	            || (7680 <= val && val <= 7935)
	            || (11360 <= val && val <= 11391)
	            || (42784 <= val && val <= 43007));
	}
	
	private static Typeface typeface;
    private static Bitmap bitmap = null;
    private static Canvas canvas = null;
    private static Paint paint = new Paint();
    /**
     * The bitmap is a fixed 512 by 512 pixels; text drawn beyond it is clipped, and a larger copy
     * in DrawRenderTextInRect throws and is caught.
     */
    private static int TEXTVIEW_WIDTH = 512;
    private static int TEXTVIEW_HEIGHT = 512;

    /**
     * Copies the raw font resource to a temporary file under the app files directory, because
     * Typeface.createFromFile takes a path, then deletes it; returns null if the directory cannot
     * be made or I/O fails.
     */
    private static Typeface FileStreamTypeface(int font_raw) {
        InputStream is = activity.getResources().openRawResource(font_raw);

        // 내부디렉토리명(DIRECTORY_NAME)으로 설정합니다.
        String path = activity.getFilesDir().getAbsolutePath()
                + "/" + "gmg_underground_tmp";

        // 디렉토리가 없을경우 경로 위 디렉토리들을 모두 만들어 줍니다.
        File file = new File(path);
        if (file.exists() || file.mkdirs()) {
            // 완료된 파일을 저장할 파일 명
            String file_path = path + "/" + "tmp.raw";

            BufferedOutputStream out = null;
            try {
                // The buffer is sized from available(), and the loop writes each chunk read until
                // read returns zero or less.
                byte[] buf = new byte[is.available()];
                out = new BufferedOutputStream(
                        new FileOutputStream(file_path));

                int readByte = 0;
                while ((readByte = is.read(buf)) > 0) {
                    out.write(buf, 0, readByte);
                }
                out.close();

                Typeface fs = Typeface.createFromFile(file_path);

                // 만들어진 파일을 삭제합니다.
                file = new File(file_path);
                // The Typeface is already loaded, so the temporary file can be removed.
                file.delete();

                return fs;
            } catch (IOException e) {
            } finally {
                // Closes both streams on every path; after success out is closed a second time
                // here.
                try {
                    is.close();
                    if (out != null) out.close();
                } catch (IOException e) {
                }
            }
        }

        return null;
    }

    /**
     * Builds the shared ARGB_8888 bitmap and canvas, loads the bundled bold font and sets white
     * anti-aliased paint; the value-4 bit of Font turns underline on, and both callers pass 0, so
     * it stays off.
     */
    private static void initTexture(int Font) {
        bitmap = Bitmap.createBitmap(TEXTVIEW_WIDTH, TEXTVIEW_HEIGHT,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.setDensity(DisplayMetrics.DENSITY_DEFAULT);

        boolean b_underline = (Font & 4) != 0;
        WrapperUserDefined.typeface = FileStreamTypeface(R.raw.nanumgothicbold);
        paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        paint.setTypeface(WrapperUserDefined.typeface);
        paint.setUnderlineText(b_underline);
        paint.setAntiAlias(true);
        paint.setLinearText(false);
    }
    
	/**
	 * Draws str into the shared bitmap, copies the used box into pSrc with a row stride of 512,
	 * clears the canvas and returns width in the high 16 bits and height in the low 16, e.g. 200
	 * by 48 gives (200<<16)|48.
	 */
	public static int DrawRenderTextInRect( String str, int fontSize_, int rectWidth, int isBreak, int[] pSrc ) 
	{
		int nWidth = 0, nWidthTmp = 0;
		int nPosX = 0;
		int nPosY = 0;
		int nStyle = 0;
		
		nStyle = Typeface.BOLD;
		
		nStyle &= ~ Typeface.ITALIC;
        // Clearing BOLD_ITALIC (3) also clears the BOLD bit, so nStyle ends at 0: 1 & ~2 & ~3.
        nStyle &= ~ Typeface.BOLD_ITALIC;
    	
		int nInd = 0;
		int nBreakInd = 0;
		int nBreakIndTmp = 0;
		int nLength= str.length();
		CharSequence strSeq = str.subSequence(0, nLength);
		
		try
		{
			// Set up only on first use; a failure returns 0, read as zero width and height.
			if(null == bitmap)
			{
				initTexture(nStyle);
			}
		}
		catch (Exception e) 
		{
			return 0;
		}
		    	
		// Text size must be set before the font metrics are read, since they depend on it.
		paint.setTextSize(fontSize_);
		paint.setTextAlign(Paint.Align.LEFT);
		// Get the FontMetrics so we can compute the baseline and linegap, that
    	// is, how much space to leave between lines of text.
    	Paint.FontMetricsInt fm;
    	fm = paint.getFontMetricsInt();
    	
    	// fm.top is negative, above the baseline, so negating it gives the drop from a line's top
    	// to its baseline.
    	int nBaseline = -fm.top;
    	
    	// The height of every line is ascent to descent, plus one more pixel
    	// of white space between lines to prevent the letters from touching.
    	int linegap = (fm.top - fm.ascent) + fm.descent + 1;
    	
    	switch (isBreak)
    	{
        case 0: // single line, cut at rectWidth
        	{
        		nPosY = nPosY + nBaseline;
            	// breakText returns how many characters from nInd fit in rectWidth; in this mode
            	// the rest is dropped.
            	nBreakInd = paint.breakText(strSeq, nInd,  nLength, true, rectWidth, null);
            	
            	// Each line is drawn at baseline minus descent plus 3 pixels.
            	canvas.drawText(str, 0, nBreakInd, nPosX, nPosY - fm.descent + 3, paint);
            	nPosY += linegap;

        		nWidth = (int) paint.measureText(str, nInd, nInd + nBreakInd);
				// nWidthTmp is still 0 in this mode, so nWidth keeps the measured width.
				if(nWidth < nWidthTmp) nWidth = nWidthTmp;
            }
        
      	break;
        case 1: // wrapped over several lines
        	 while ( nInd < nLength )
         	{
     	 		nPosY = nPosY + nBaseline;
     	 		
     	 		nBreakInd = paint.breakText(strSeq, nInd,  nLength, true, rectWidth, null);
			
				//개행 처리
     	 		for (nBreakIndTmp = 0; (nBreakIndTmp < nBreakInd) && (('\n' != strSeq.charAt(nInd + nBreakIndTmp)) && ('\r' != strSeq.charAt(nInd + nBreakIndTmp))); nBreakIndTmp++);
				// The scan stops at the first CR or LF inside the fitting part; then the drawn
				// length ends before it and the advance skips it, e.g. "ab\ncd" draws "ab" and
				// advances 3. Otherwise both equal the fit.
				if (nBreakIndTmp<nBreakInd) nBreakInd=nBreakIndTmp+1;
				else nBreakIndTmp=nBreakInd;
				
				// breakText gives 0 when not one character fits rectWidth; the first character of
				// str is drawn and the loop stops, since nInd would never advance.
				if(nBreakInd == 0) 
				{
						// 렌더링 기호를 그려줘서 에러를 주지 않는다.
	            		canvas.drawText(str, 0, 1, nPosX, nPosY - fm.descent + 3, paint);
	            		
						break;
				}
				// 렌더링 기호가 안그려지도록 수정 
				else
				{
	            	canvas.drawText(strSeq, nInd, nInd+nBreakIndTmp, nPosX, nPosY - fm.descent + 3, paint);
				}

				// 렌더링 기호를 그려주지 않는다.
				nWidthTmp = (int) paint.measureText(str, nInd, nInd + nBreakIndTmp);
				
				if(nWidth < nWidthTmp) nWidth = nWidthTmp;
				
            	// nInd moves past any newline, while width counts only the characters drawn.
            	nInd += nBreakInd;
            	// Each line adds baseline plus linegap, e.g. two lines with baseline 20 and
            	// linegap 25 give height 90.
            	nPosY += linegap;
         	}
      		break;
    	} 
    	
		try
		{
			// Copies only the nWidth by nPosY box into the start of pSrc, rows 512 ints apart; on
			// failure pSrc is left unchanged.
			bitmap.getPixels(pSrc, 0, TEXTVIEW_WIDTH, 0, 0, nWidth, nPosY);
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}	
		// Clearing to transparent leaves an empty bitmap for the next call.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		
		return ((nWidth&0xffff)<<16)|(nPosY&0xffff);
	}

    /**
     * Runs the same breaking as DrawRenderTextInRect without drawing, so a caller can size pSrc
     * first; the return uses the same packing.
     */
    public static int getRenderStringHeight( String str, int fontSize_, int rectWidth, int isBreak )
    {
    	int nPosY = 0;
		int nWidth = 0, nWidthTmp;
		int nStyle = 0;
		
		nStyle &= ~ Typeface.ITALIC;
        nStyle &= ~ Typeface.BOLD_ITALIC;
    	
		int nInd = 0;
		int nBreakInd = 0;
		int nBreakIndTmp = 0;
		int nLength= str.length();
		CharSequence strSeq = str.subSequence(0, nLength);
		
		try
		{
			if(null == bitmap)
			{
				initTexture(nStyle);
			}
		}
		catch (Exception e) 
		{
			return 0;
		}
		    	
		paint.setTextSize(fontSize_);
		paint.setTextAlign(Paint.Align.LEFT);
		// Get the FontMetrics so we can compute the baseline and linegap, that
    	// is, how much space to leave between lines of text.
    	Paint.FontMetricsInt fm;
    	fm = paint.getFontMetricsInt();
    	
    	int nBaseline = -fm.top;
    	
    	// The height of every line is ascent to descent, plus one more pixel
    	// of white space between lines to prevent the letters from touching.
    	int linegap = fm.top - fm.ascent + fm.descent + 1;
    	
    	// Any isBreak other than 0 or 1 skips measuring and returns 0.
    	switch (isBreak)
    	{
        case 0:
        case 1:
        	 while ( nInd < nLength )
         	{
     	 		nPosY = nPosY + nBaseline;
     	 		
     	 		nBreakInd = paint.breakText(strSeq, nInd,  nLength, true, rectWidth, null);
			
				//개행 처리
     	 		for (nBreakIndTmp = 0; (nBreakIndTmp < nBreakInd) && (('\n' != strSeq.charAt(nInd + nBreakIndTmp)) && ('\r' != strSeq.charAt(nInd + nBreakIndTmp))); nBreakIndTmp++);
				if (nBreakIndTmp<nBreakInd) nBreakInd=nBreakIndTmp+1;
				else nBreakIndTmp=nBreakInd;
				
				// 렌더링 기호를 그려주지 않는다.
				nWidthTmp = (int) paint.measureText(str, nInd, nInd + nBreakIndTmp);
				
				if(nWidth < nWidthTmp) nWidth = nWidthTmp;
				
            	nInd += nBreakInd;
            	nPosY += linegap;
            	// One line only, as DrawRenderTextInRect draws it.
            	if (isBreak == 0) break;
         	}
      		break;
    	} 
    	
    	return ((nWidth&0xffff)<<16)|(nPosY&0xffff);
    }
    
    public static void alertPopup(byte[] title, byte[] message)
    {
    	String titleStr = ""; 
    	String messageStr = "";
		try
		{
			// Both arrays are decoded with the activity's TextEncodingType; an unsupported
			// encoding prints the error and no dialog is posted.
			titleStr = new String(title,  activity.TextEncodingType);
			messageStr = new String(message,  activity.TextEncodingType);
		    activity.runOnUiThread(new AlertRunnable(titleStr, messageStr));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    
	/**
	 * Implemented in a native library through JNI; calling before that library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native void exitImo(int exitType);
    
	public static native void getBatteryChargeState(int state);

	public static native void getBatteryLevel(int level);

	public static native void sendInAppResultToServer(int i_Purchase_Result, final String ga_purchaseid, final String ga_productid, final String ga_product_price, final String ga_currency_code, 
			 final String ga_order_id, final String ga_receipt, final String ga_item_name, final String ga_item_category, final String ga_country_code);
	
	public static void deleteSentData()
	{
	}
	
	public static void requestInAppInfo()
	{
	}
	
	public static void clearInAppSendData()
	{
		
	}
	
	//**********************GooglePlay**************************////////////
	
	public static void openMarket()
	{
		String packageName = activity.getPackageName();
		Log.d("WJ", packageName);
		// A market: link to this app's own package page; startActivity throws if no installed app
		// handles that scheme.
		String url = "market://details?id=" + packageName;
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}
	
	
	/**
	 * Set by connectWebviewWithModal and shown by WebViewCallBack when a page finishes, so the
	 * dialog appears only after loading.
	 */
	private Dialog webViewDialog = null; 
    class WebViewCallBack extends WebViewClient
    {
          /**
           * One spinner per client instance, created on the first resource load and never reset to
           * null.
           */
          ProgressDialog webProgressDialog = null;
          
          @Override
          public void onLoadResource(WebView view, String url) 
          {
                if (webProgressDialog == null){
                      webProgressDialog = new ProgressDialog(activity);
                      webProgressDialog.setMessage("Loading...");
                      webProgressDialog.setCancelable(false);
                      webProgressDialog.show();                 
                }
                super.onLoadResource(view, url);
          }
                
          @Override
          public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                
                // After the first dismissal the spinner is no longer showing, so later page loads
                // neither show a spinner nor call show again.
                if (webProgressDialog != null && webProgressDialog.isShowing()) {
                	webViewDialog.show();
                      webProgressDialog.dismiss();
                      
                }
                      
          }

    }
	//**********************WebView Modal **************************////////////
    public static void connectWebviewWithModal(String urlcode) {

    		// dlg.show is not called here; WebViewCallBack.onPageFinished shows the dialog once
    		// the page has loaded.
    		final Dialog dlg = new Dialog(activity);	
    	    final WebView web = new WebView(activity);
    	    
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
	               }
            });
                       
            // A fixed 1024 by 1024 pixel size, used for both the WebView and the dialog content.
            FrameLayout.LayoutParams dlgParam = new FrameLayout.LayoutParams(1024, 1024);
            web.getSettings().setBuiltInZoomControls(true);
            web.getSettings().setUseWideViewPort(true);	            
            web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            
            web.setPadding(0, 0, 0, 0);	     	         
            web.setLayoutParams(dlgParam);
            web.getSettings().setJavaScriptEnabled(true);
            web.setWebViewClient(wrapperUserDefined.new WebViewCallBack());
            dlg.setContentView(web, dlgParam);
            // Kept on the singleton so the callback, an inner instance of it, can reach the
            // dialog; a second call replaces the reference.
            wrapperUserDefined.webViewDialog = dlg;
            
            web.loadUrl(urlcode);
            
    }
}

/**
 * Consumes the back key, on press and on release, for dialogs from AlertRunnable, so only OK
 * closes them; other keys return false and keep their default handling.
 */
class AlertKeyListener implements OnKeyListener
{
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		//Disable back key
		boolean ret = false;
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				ret = true;
				break;		
		}
		return ret;
	}
};
