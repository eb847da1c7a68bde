/*
 * Describes one payout rule for a three-reel result and counts how often CheckWin matches it;
 * ToString reports that count as a payout percentage.
 */
package com.beldezo.slot;

public class Rule 
{
	public int Type = TYPE_LINE;
	public int Sym = 0;
	public int Sym2 = 0;
	public int NbSym = 0;
	public int NbWin = 0;
	public int Odds = 0;
	
	public Rule(int odds,int sym,int NbSym)
	{
		Sym = sym;
		this.NbSym = NbSym;
		Odds = odds;
	}
	
	public Rule(int odds,int sym,int NbSym,int type)
	{
		Sym = sym;
		this.NbSym = NbSym;
		Type = type;
		Odds = odds;
	}
	
	
	public static final int	TYPE_LINE = 1;
	public static final int	TYPE_ANY_SYM = 2;
	public static final int	TYPE_ANY_PLACE = 3;
		
	public String ToString(int NbGame)
	{
		// PayOut is NbWin*Odds/NbGame*100 in float, e.g. 5 wins at odds 10 over 1000 games gives
		// 5; NbGame 0 yields Infinity or NaN, not an exception.
		String res ="Type:"+Type+"\tOdd:"+Odds+"\tSym:"+Sym+"\tNbSym:"+NbSym+"\tNbWin:"+NbWin+"\tPayOut:"+((float)NbWin*Odds/NbGame)*100;		
		return res;
	}
	
	public Boolean CheckWin(int S1,int S2,int S3)
	{
		int T=0;
		switch (Type)
		{
			case TYPE_LINE:
				if ((S1==Sym) && (S2==Sym) && (S3==Sym))
				{
					NbWin++;
					return true;
				}
				break;
				
			case TYPE_ANY_SYM:
				if (((S1==Sym) || (S1==Sym2)) && ((S2==Sym) || (S2==Sym2)) && ((S3==Sym) || (S3==Sym2)))
				{
					NbWin++;
					return true;
				}
				break;
				
			case TYPE_ANY_PLACE:
				// Counts consecutive matching symbols from the first reel
				if (S1==Sym)
				{
					T++;
					if (S2==Sym)
					{
						T++;
						if (S3==Sym)
							T++;
					}
				}
				// Needs an exact run length: with NbSym 2, Sym Sym X wins but Sym Sym Sym gives T
				// 3 and does not.
				if (T==NbSym)
				{
					NbWin++;
					return true;
				}								
				break;
		}
		return false;
	}
}
