/*
 * Abstract Activity base that holds the state a concrete wrapper activity works with. That state
 * covers the GL view and renderer, sensors and audio, process-wide singletons fetched when the
 * object is built, and parallel per-slot arrays for up to 32 on-screen text inputs. Subclasses
 * implement the abstract methods to build the download, exit, skin and background views. They also
 * implement the Uic* text input API, which takes an int handle and reads or writes one property
 * per call. Static fields are shared by every instance in the process.
 */
package com.daldavel.wrapper;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.daldavel.module.ModuleManager;
import com.daldavel.wrapper.module.Notice;

/**
 * Cannot be created directly; a subclass must supply every abstract method before the activity can
 * run.
 */
public abstract class WrapperActivity extends Activity {
	protected AudioManager audioManager = null;

	/**
	 * Static, so a message stored here outlives the activity instance and is seen by any later
	 * one.
	 */
	protected static String resMsg = null;
	
	/**
	 * Dialog type codes are consecutive chars from 0x10 to 0x16; which dialog each one opens is
	 * decided by subclass code.
	 */
	public final static char Dialog_type_License					= 0x10;
	public final static char Dialog_type_sdcard_notice				= 0x11;
	public final static char Dialog_type_sdcard_error			    = 0x12;
	public final static char Dialog_type_wifi_notice				= 0x13;
	public final static char Dialog_type_wifi_not_active			= 0x14;
	public final static char Dialog_type_wifi_re_check			    = 0x15;
	public final static char Dialog_type_download_error			= 0x16;
	
	/**
	 * Public static and mutable, so any class in the process can read or change these flags, and
	 * they keep their values across activity instances.
	 */
	public static boolean	isGoingtostartActivity = false;

	public static boolean	FOCUS_CHANGED = false;

	protected WrapperRenderer wrapperRenderer;
	protected GLSurfaceView wrapperView;
	protected SensorManager sensorManager = null;
	protected Sensor accelerometer_sensor = null;
	protected GyroManager gyroManager = null;
	/**
	 * These initializers run at construction and copy each singleton reference into the instance;
	 * wrapperNotice and wrapperProtection stay null until a subclass assigns them.
	 */
	protected SoundManager	soundManager = SoundManager.getInstance();
	protected WrapperData wrapperData = WrapperData.getInstance();
	protected WrapperUserDefined wrapperUserDefined = WrapperUserDefined.getInstance();
	protected WrapperJinterface wrapperJinterface = WrapperJinterface.getInstance();
	protected WrapperEventHandler wrapperEventHandler = WrapperEventHandler.getInstance();
	protected Notice wrapperNotice = null;
	protected WrapperProtection wrapperProtection = null;
	protected ModuleManager mModuleManager = ModuleManager.getInstance();
	
	protected int previousMediaVolInGame; 
	protected int previousMediaVolOutOfGame;
	/**
	 * Sets the length of every g_ array below, so valid slot indices are 0 to 31; an index of 32
	 * or more throws ArrayIndexOutOfBoundsException.
	 */
	protected final int MAX_NUM_OF_EDITTEXT = 32;

	// TEXT INPUT
	protected EditText g_focusededitText = null;
	/**
	 * The g_ arrays are parallel: the same index in each describes one text input slot, so a slot
	 * must be cleared in all of them together.
	 */
	protected EditText[] g_editText = new EditText[MAX_NUM_OF_EDITTEXT];
	protected TextWatcher[] g_TextWatcher = new TextWatcher[MAX_NUM_OF_EDITTEXT]; 
	protected String[] g_Text= new String[MAX_NUM_OF_EDITTEXT];
	protected int[] g_maxTextLength = new int[MAX_NUM_OF_EDITTEXT];
	protected FrameLayout[] g_frameLayout = new FrameLayout[MAX_NUM_OF_EDITTEXT];
	protected boolean[] g_checkflag = new boolean[MAX_NUM_OF_EDITTEXT];
	/**
	 * Only the outer array is allocated; each slot's frame array stays null until something
	 * assigns it.
	 */
	protected int[][] g_frameData = new int[MAX_NUM_OF_EDITTEXT][];
	protected int[] g_TextSize = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_BackColor = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_TextColor = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_keyboardType = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_capitalizeType = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_userInputCB = new int[MAX_NUM_OF_EDITTEXT];
	protected boolean[] g_isSecure = new boolean[MAX_NUM_OF_EDITTEXT];
	//한쪽에서 포커스가 true 가 되면 이 값을 true 로 해놔서 다른 곳에서는 어짜피 false 지만, false로 셋팅하는 짓은 하지 않게 막아준다.
	protected boolean[] g_isFocus = new boolean[MAX_NUM_OF_EDITTEXT];
	/**
	 * Unlike the arrays, these two flags are single values shared by all slots.
	 */
	protected boolean g_justSecureChanged = false;
	protected boolean g_justkeyboardChanged = false;
	protected String[] g_Hint = new String[MAX_NUM_OF_EDITTEXT];
	protected int[] g_returnKeyType = new int[MAX_NUM_OF_EDITTEXT];
	protected boolean[] g_isSingleLine = new boolean[MAX_NUM_OF_EDITTEXT];
	// HELPER
	protected int ArmType 				= -1;
	/**
	 * ArmType starts at -1 and ArmID at null, and they stay that way until set.
	 */
	protected String ArmID				= null;
	// MULTITOUCH
	protected boolean IsMultiTouch		= true;
	
	/**
	 * Public and mutable, defaulting to the UTF-8 charset name.
	 */
	public String TextEncodingType 			= "UTF-8";
	public boolean isExitAppIfCracked		= false;

	public WrapperActivity()
	{
	}

	/**
	 * Subclasses apply the input type for one slot index, which must be below MAX_NUM_OF_EDITTEXT.
	 */
	public abstract void setEditTextInputType(int index);

	public abstract void showInputControls(boolean visible);

	public abstract void initializeDownloadView();

	public abstract void showDownloadView(boolean visible);

	public abstract void InitializeExitButton();

	public abstract void setSkinProperty(int ratio);

	public abstract void initializeBackgroundImage();

	public abstract void setBackgroundImageProperty(int ratio);

	public abstract void dismissBackgroundImage();

	public abstract void InitializeProgressStatus(String litag);

	/**
	 * Receives the downloaded amount and the total separately, so the subclass computes any ratio
	 * itself and must handle a total of zero.
	 */
	public abstract void ProgressBarStatus(int download, int total);
	
	// Text Input
	public abstract int UicCreateTextInput( int placeholder, int x, int y, int width, int height, int fontSize );

	public abstract int UicGetTextInputProperty_KEYBOARD_CAPITALIZATION( int uic );

	public abstract int UicSetTextInputProperty_KEYBOARD_CAPITALIZATION( int uic, int type );

	public abstract int UicGetTextInputProperty_KEYBOARD_TYPE( int uic );

	public abstract int UicSetTextInputProperty_KEYBOARD_TYPE( int uic, int type );

	public abstract int UicSetTextInputProperty_PLACEHOLDER( int uic, String propertyValue );

	public abstract int UicSetTextInputProperty_SECURE( int uic, boolean flag );

	public abstract int UicSetTextInputProperty_MAX_TEXT_LENGTH( int uic, int propertyValue );

	public abstract int UicGetTextInputProperty_RETURN_KEY_TYPE( int uic );
	
	public abstract int UicSetTextInputProperty_RETURN_KEY_TYPE( int uic, int type );

	public abstract int UicSetTextInputProperty_FRAME( int uic, int[] rect );

	/**
	 * The frame getter returns an int array, while its setter takes one as rect.
	 */
	public abstract int[] UicGetTextInputProperty_FRAME( int uic );
	
	public abstract int UicSetTextInputProperty_FOCUS( int uic, boolean active );
	
	public abstract int UicGetTextInputProperty_FOCUS( int uic );
	
	public abstract int UicSetTextInputProperty_TEXT( int uic, String propertyValue );
	
	/**
	 * TEXT and PLACEHOLDER getters return Object rather than String, so callers must cast the
	 * result.
	 */
	public abstract Object UicGetTextInputProperty_TEXT( int uic );
	
	public abstract Object UicGetTextInputProperty_PLACEHOLDER( int uic );
	
	public abstract int UicSetTextInputProperty_TEXT_COLOR( int uic, int color );
	
	public abstract int UicGetTextInputProperty_TEXT_COLOR( int uic );
	
	public abstract int UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL( int uic );
	
	public abstract int UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL( int uic, int propertyValue );

	public abstract int UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL( int uic );
	
	public abstract int UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL( int uic, int propertyValue );

	public abstract int UicGetTextInputProperty_SECURE( int uic );

	public abstract int UicSetTextInputProperty_BACK_COLOR( int uic, int color );
	
	public abstract int UicGetTextInputProperty_BACK_COLOR( int uic );
	
	public abstract int UicGetTextInputProperty_TEXT_SIZE( int uic );
	
	public abstract int UicSetTextInputProperty_TEXT_SIZE( int uic, int size );
	
	public abstract int UicDestroyTextInput( int uic );
	
	public abstract int UicGetTextInputProperty_MAX_TEXT_LENGTH(int uic);
	
	public abstract int UicGetTextInputProperty_TEXT_LENGTH(int uic);

	/**
	 * Returns null unless a subclass assigned gyroManager, since the field starts as null.
	 */
	public GyroManager getGyroManager()
	{
		return gyroManager;
	}	
}
