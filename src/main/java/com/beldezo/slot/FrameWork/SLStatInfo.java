/*
 * Keeps the player's credit, bet, win and loss totals, sound and play settings and network
 * counters in public fields, mirrored in the private preferences file "RVGSLOT". The constructor
 * sets in-memory defaults, then LoadStat replaces every scalar field with the stored value or its
 * own default. Callers edit the fields directly and call SaveStat to persist them.
 */
package com.beldezo.slot.FrameWork;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Vector;

public class SLStatInfo {

	public int Credit;
	public int TotalBet;
	public boolean Vibrate;
	
	public int GameWin;
	public int GameLose;
	public int CashPlayed;
	public int CashWin;
	
	public int NbLaunch;
	public boolean Rated;
	
	public boolean PlayMusic;
	public boolean PlaySound;
	
	public boolean AutoPlay; 
	
	public int NetWorkPushInfo;
	public int NetWorkTopScore;
	public Vector<Integer> NetWorkAchSend;
	
	public int NbGoogleGames; 
	
	private SharedPreferences preferences;
	public SLStatInfo(SLGame Game){
		Credit = 200;
		TotalBet = 1;
		Vibrate = true;
		
		GameWin = 0;
		GameLose = 0;
		CashPlayed = 0;
		CashWin = 0;
		
		NbLaunch = 0;
		Rated = false;
		
		PlayMusic = true;
		PlaySound = true;
		
		AutoPlay = false;
		NetWorkPushInfo = 0;
		NetWorkTopScore = 0;
		
		NetWorkAchSend = new Vector<Integer>();
		NbGoogleGames = 0;
		
		// preferences must be assigned before LoadStat, which reads from it.
		preferences = Game.Activity.getSharedPreferences("RVGSLOT", Context.MODE_PRIVATE);
		LoadStat();
	}
	
	public void LoadStat(){
		// On first run these defaults apply, not the constructor's: Credit 1000, TotalBet 3,
		// PlayMusic off.
		Credit = preferences.getInt("Credit", 1000); 
		Vibrate = preferences.getBoolean("Vibrate", true);
		
		this.TotalBet = preferences.getInt("TotalBet", 3);
		
		GameWin = preferences.getInt("GameWin", 0);
		GameLose = preferences.getInt("GameLose", 0);
		CashPlayed = preferences.getInt("CashPlayed", 0);
		CashWin = preferences.getInt("CashWin", 0);
		
		NbLaunch = preferences.getInt("NbLaunch", 0); 
		// Each load counts one launch in memory; it reaches storage only when SaveStat runs.
		NbLaunch++;
		Rated = preferences.getBoolean("Rated", false);
		
		PlayMusic = preferences.getBoolean("PlayMusic", false);
		PlaySound = preferences.getBoolean("PlaySound", true);
		
		AutoPlay = preferences.getBoolean("AutoPlay", false);
		NetWorkPushInfo = preferences.getInt("NetWorkPushInfo", 0);
		NetWorkTopScore = preferences.getInt("NetWorkTopScore", 0);
		
		// The list is stored as a count plus one key per entry, and loaded values are added to the
		// vector's current contents.
		int NbAchSend = preferences.getInt("NbAchSend", 0);
		for (int I=0;I<NbAchSend;I++)
			NetWorkAchSend.add(preferences.getInt("NetWorkAchSend"+I, 0));
		
		NbGoogleGames = preferences.getInt("NbGoogleGames", 0); 
	}
	
	public void SaveStat(){
		SharedPreferences.Editor ed = preferences.edit();

		ed.putInt("Credit", this.Credit);
		ed.putBoolean("Vibrate", Vibrate);
		
		ed.putInt("TotalBet", TotalBet);
		
		ed.putInt("GameWin", GameWin);
		ed.putInt("GameLose", GameLose);
		ed.putInt("CashPlayed", CashPlayed);
		ed.putInt("CashWin", CashWin);
		
		ed.putInt("NbLaunch", NbLaunch);
		ed.putBoolean("Rated", Rated);
		
		ed.putBoolean("PlayMusic", PlayMusic);
		ed.putBoolean("PlaySound", PlaySound);
		
		ed.putBoolean("AutoPlay", AutoPlay);
		ed.putInt("NetWorkPushInfo", NetWorkPushInfo);
		ed.putInt("NetWorkTopScore", NetWorkTopScore);
		
		// For example [5, 7] is written as NbAchSend=2, NetWorkAchSend0=5, NetWorkAchSend1=7; keys
		// left from a longer list stay, but LoadStat reads only up to the count.
		ed.putInt("NbAchSend", NetWorkAchSend.size());
		for (int I=0;I<NetWorkAchSend.size();I++)
			ed.putInt("NetWorkAchSend"+I, NetWorkAchSend.elementAt(I));
		
		ed.putInt("NbGoogleGames", NbGoogleGames);
		
		ed.commit();
	}
	
	/**
	 * Clears credit, bet, play totals and autoplay, keeping launches, rating, music, sound,
	 * network fields and achievements, then persists at once.
	 */
	public void Reset(){
		Credit = 100;
		Vibrate = true; 
		
		TotalBet = 1;
		
		GameWin = 0;
		GameLose = 0;
		CashPlayed = 0;
		CashWin = 0;
		
		AutoPlay = false;
		SaveStat();
	}
}
