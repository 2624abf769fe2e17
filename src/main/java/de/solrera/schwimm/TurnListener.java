package de.solrera.schwimm;

/**
 * Is told by MotionDetector when the device is shaken
 */
interface TurnListener
{

	void onTurnChanged();

}
