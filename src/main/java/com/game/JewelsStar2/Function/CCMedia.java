/*
 * Queues sound requests by index in soundQueued and plays them together in MediaContrl, which then
 * clears the queue, so a sound queued several times before the next call plays once. Sounds with a
 * fixed channel in soundChannels use that channel, and the rest rotate over channels 3 to 7.
 * PlayGameMusic picks the background track on channel 0 by game mode and restarts it only when the
 * track changes or a restart is asked for.
 */
package com.game.JewelsStar2.Function;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCMedia
{
	public static int soundChannel;
	public static boolean[] soundQueued = new boolean[40];
	public static final int[] soundIds =
	{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
	public static final float[] soundPitches =
	{ 1.50F, 2.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.5F, 1.5F, 1.5F, 1.00F, 1F, 1.00F, 1.00F, 1.00F, 1.5F, 1.5F, 1.F,
			1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F };
	
	public static final int[] soundChannels =
		{ -1, -1, -1, 0, 2, 0,-1,-1,-1, 1,-1,-1, -1, -1, -1 ,-1,-1, -1, -1, -1, -1 ,-1,-1, -1, -1, -1, -1 ,-1,-1, -1 };
	public static int currentMusic = -1;

	public static void InitSound()
	{
		Gbd.audio.loadSound("audio/sound.cfg", 1);
	}

	public static void InitSoundFlag()
	{
		for (int i = 0; i < 40; i++)
		{
			soundQueued[i] = false;
		}
	}

	public static void MediaContrl()
	{
		for (int i = 0; i < 40; i++)
		{
			if (!soundQueued[i]) continue;
			// The rotation advances for every queued sound, fixed-channel ones included.
			nextSoundChannel();
			if(soundChannels[i] != -1)
			{
				Gbd.audio.playSound(soundChannels[i], soundIds[i], false, 1.0F, soundPitches[i]);
			}
			else
			{
				// soundChannel stays within 0 to 4, so channels 3 to 7 are used. For example, 4
				// wraps to 0, which gives channel 3.
				Gbd.audio.playSound(3 + soundChannel, soundIds[i], false, 1.0F, soundPitches[i]);
			}
		}
		InitSoundFlag();
	}

	public static void PlayGameMusic(boolean isRestart)
	{
		if (CCGame.gameMode == 6)
		{
			// currentMusic 1 marks the game track and 2 the menu track, so the same track keeps
			// playing unless isRestart is set.
			if ((currentMusic != 1) || (isRestart))
			{
				Gbd.audio.stopMusic(0);
				Gbd.audio.playMusic(0, "audio/bgm_game.mp3", true);
				Gbd.audio.setMusicVolume(0, 1.0F);
			}
			currentMusic = 1;
		}
		else
		{
			if ((currentMusic != 2) || (isRestart))
			{
				Gbd.audio.stopMusic(0);
				Gbd.audio.playMusic(0, "audio/bgm_menu.mp3", true);
				Gbd.audio.setMusicVolume(0, 1.0F);
			}
			currentMusic = 2;
		}
	}

	public static void PlaySound(int soundType)
	{
		// The sound only plays at the next MediaContrl.
		soundQueued[soundType] = true;
	}
	
	public static void PlaySound(int channel, int sound, boolean repeat, float volume, float pitch)
	{
		Gbd.audio.playSound(channel, sound, repeat, volume, pitch);
	}

	public static void StopMusic()
	{
		Gbd.audio.stopMusic(0);
	}

	public static void nextSoundChannel()
	{
		soundChannel += 1;
		soundChannel = (soundChannel % 5);
	}

	public static void setMediaState()
	{
		// Applies the saved sound and music switches to the audio system.
		Gbd.audio.setSoundEnable(CCSave.soundEnabled);
		Gbd.audio.setMusicEnable(CCSave.musicEnabled);
	}
}
