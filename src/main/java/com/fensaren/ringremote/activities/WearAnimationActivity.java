package com.fensaren.ringremote.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.wearable.activity.ConfirmationActivity;

/**
 * Shows confirmation animations on the user's wearable.
 */
public class WearAnimationActivity extends ConfirmationActivity
{
	//region Public Methods
	/**
	 * Shows a specific animation using the given string resource.
	 * @param activity The activity to display the animation from.
	 * @param animationType The type of animation to use.
	 * @param messageResource The message resource to display.
	 */
	public static void show(Activity activity, int animationType, int messageResource)
	{
		if (activity != null)
		{
			// A null activity is ignored before the string resource is resolved.
			show(activity, animationType, activity.getString(messageResource));
		}
	}

	/**
	 * Shows a specific animation using the given message.
	 * @param activity The activity to display the animation from.
	 * @param animationType The type of animation to use.
	 * @param message The message to display.
	 */
	public static void show(Activity activity, int animationType, String message)
	{
		// if the activity is valid and the animation is valid.
		if (activity != null && isAnimationValid(animationType))
		{
			// create the intent and show the user the animation.
			Intent animationIntent = new Intent(activity, WearAnimationActivity.class);
			// Types other than 1, 2 and 3 are rejected above and never reach the intent.
			animationIntent.putExtra("animation_type", animationType);

			// if the caller provided a message.
			if (message != null && message.length() > 0)
			{
				// A null or empty message leaves the extra unset, so the confirmation shows no
				// text.
				animationIntent.putExtra("message", message);
			}

			// show the user the animation.
			activity.startActivity(animationIntent);
			// The confirmation fades in over the calling activity.
			activity.overridePendingTransition(android.R.anim.fade_in, -1);
		}
	}
	//endregion

	//region Private Methods
	/**
	 * Determines whether or not the inputted animation type is valid.
	 * @param animationType The type of animation to check.
	 * @return True if the inputted animation type is valid.
	 */
	private static boolean isAnimationValid(int animationType)
	{
		// only animation types 1, 2 and 3 are supported.
		return animationType == 1
				|| animationType == 3
				|| animationType == 2;
	}
	//endregion
}
