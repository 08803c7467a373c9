package com.game.JewelsStar2.Data;

import android.content.Context;
import android.content.SharedPreferences;

import com.rabbit.gbd.Gbd;

/**
 * Progress and settings, kept in the app's SharedPreferences. Per world and level: last score,
 * best score, stars and times played; a level with a last score counts as played. The scores of
 * a world are stored as one comma-separated string per kind.
 */
public class CCSave
{
	public static final String PREFS = "jewels_save";
	public static final int OPEN_UNPLAYED = 3; // unplayed levels open at once, in index order

	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static int useRate; // rating prompt answer: 0 none, 1 rated, 3 never

	public static int[][] lastScores = newTable();
	public static int[][] bestScores = newTable();
	public static int[][] ratings = newTable();
	public static int[][] times = newTable();

	public static int[][] newTable()
	{
		int[][] t = new int[CCData.WORLD_NUM][];
		for (int w = 0; w < CCData.WORLD_NUM; w++)
			t[w] = new int[CCData.getLevelNum(w)];
		return t;
	}

	public static SharedPreferences getPrefs()
	{
		return Gbd.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void LoadData()
	{
		SharedPreferences sp = getPrefs();
		soundEnabled = sp.getBoolean("sound", true);
		musicEnabled = sp.getBoolean("music", true);
		useRate = sp.getInt("rate", 0);
		for (int w = 0; w < CCData.WORLD_NUM; w++)
		{
			readRow(sp.getString("last" + w, ""), lastScores[w]);
			readRow(sp.getString("best" + w, ""), bestScores[w]);
			readRow(sp.getString("star" + w, ""), ratings[w]);
			readRow(sp.getString("times" + w, ""), times[w]);
		}
	}

	public static void UpdataData()
	{
		SharedPreferences.Editor ed = getPrefs().edit();
		ed.putBoolean("sound", soundEnabled);
		ed.putBoolean("music", musicEnabled);
		ed.putInt("rate", useRate);
		for (int w = 0; w < CCData.WORLD_NUM; w++)
		{
			ed.putString("last" + w, writeRow(lastScores[w]));
			ed.putString("best" + w, writeRow(bestScores[w]));
			ed.putString("star" + w, writeRow(ratings[w]));
			ed.putString("times" + w, writeRow(times[w]));
		}
		ed.commit();
	}

	// Missing entries stay 0, so a table saved before levels were added still loads.
	public static void readRow(String s, int[] row)
	{
		String[] parts = s.isEmpty() ? new String[0] : s.split(",");
		for (int i = 0; i < row.length; i++)
			row[i] = i < parts.length ? Integer.parseInt(parts[i]) : 0;
	}

	public static String writeRow(int[] row)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.length; i++)
		{
			if (i > 0)
				sb.append(',');
			sb.append(row[i]);
		}
		return sb.toString();
	}

	// A finished play of a level of the current world (passed or failed).
	public static void UpDataPara(int level, int score, int pastTime, int propTime)
	{
		times[CCGame.world][level]++;
	}

	// A passed level of the current world: its score and stars.
	public static void UpDataStage(int level, int score, int stars)
	{
		int w = CCGame.world;
		lastScores[w][level] = score;
		if (score > bestScores[w][level])
			bestScores[w][level] = score;
		if (stars > ratings[w][level])
			ratings[w][level] = stars;
	}

	// Forgets the record of one level of the current world.
	public static void ResetParam(int level)
	{
		int w = CCGame.world;
		lastScores[w][level] = 0;
		bestScores[w][level] = 0;
		ratings[w][level] = 0;
		times[w][level] = 0;
	}

	public static void UpDataUseRate(int answer)
	{
		useRate = answer;
	}

	public static int getBestScores(int level)
	{
		return bestScores[CCGame.world][level];
	}

	public static int getLastScores(int level)
	{
		return lastScores[CCGame.world][level];
	}

	public static int getRating(int level)
	{
		return ratings[CCGame.world][level];
	}

	// Index of the last level of a world (the level list shows rows 0 to this).
	public static int getWorldLevelMax(int world)
	{
		return CCData.getLevelNum(world) - 1;
	}

	public static int getStagePlayed(int world)
	{
		int n = 0;
		for (int s : lastScores[world])
			if (s != 0)
				n++;
		return n;
	}

	public static int getWorldRatingNum(int world)
	{
		int n = 0;
		for (int r : ratings[world])
			n += r;
		return n;
	}

	// Same rule as CCLevel.canEnterLevel: played levels, and the first three unplayed ones.
	public static boolean chkStageWillOpen(int world, int level)
	{
		if (level < 0 || level >= CCData.getLevelNum(world))
			return false;
		if (lastScores[world][level] != 0)
			return true;
		int unplayed = 0;
		for (int i = 0; i < level; i++)
			if (lastScores[world][i] == 0)
				unplayed++;
		return unplayed < OPEN_UNPLAYED;
	}
}
