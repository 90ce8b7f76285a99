package edu.gatech.cs2335.lemmings.networking;

import java.util.List;
import java.util.StringTokenizer;

public class StatsMessage extends AbstractMessage
{
	/**
	 * Each count stays zero until a setter, parse or buildMessage fills it in.
	 */
	private int lemmingsReleased = 0;
	private int lemmingsSaved = 0;
	private int lemmingsDead = 0;
	private int lemmingsTotal = 0;
	
	public StatsMessage( String author )
	{
		// The fixed type tag is the first field tokenize writes, and parse needs it to equal
		// TYPE_STAT.
		super( MessageSettings.TYPE_STAT, author );
	}
	
	/**
	 * @return Returns the lemmingsSaved.
	 */
	public final int getLemmingsSaved( )
	{
		return lemmingsSaved;
	}
	
	/**
	 * @param lemmingsSaved The lemmingsSaved to set.
	 */
	private final void setLemmingsSaved( int lemmingsSaved )
	{
		this.lemmingsSaved = lemmingsSaved;
	}
	
	/**
	 * @return Returns the lemmingsDead.
	 */
	public synchronized int getLemmingsDead( )
	{
		return lemmingsDead;
	}
	
	/**
	 * @param lemmingsDead The lemmingsDead to set.
	 */
	public synchronized void setLemmingsDead( int lemmingsDead )
	{
		this.lemmingsDead = lemmingsDead;
	}
	
	/**
	 * @return Returns the lemmingsReleased.
	 */
	public synchronized int getLemmingsReleased( )
	{
		return lemmingsReleased;
	}
	
	/**
	 * @param lemmingsReleased The lemmingsReleased to set.
	 */
	public synchronized void setLemmingsReleased( int lemmingsReleased )
	{
		this.lemmingsReleased = lemmingsReleased;
	}
	
	/**
	 * @return Returns the lemmingsTotal.
	 */
	public synchronized int getLemmingsTotal( )
	{
		return lemmingsTotal;
	}
	
	/**
	 * @param lemmingsTotal The lemmingsTotal to set.
	 */
	public synchronized void setLemmingsTotal( int lemmingsTotal )
	{
		this.lemmingsTotal = lemmingsTotal;
	}
	
	public final String tokenize( )
	{
		String result = getMessageType( ) + "\u001f";
		
		result += getAuthor( ) + "\u001f";
		
		result += Integer.toString( getLemmingsReleased( ) ) + "\u001f";
		result += Integer.toString( getLemmingsSaved( ) ) + "\u001f";
		result += Integer.toString( getLemmingsDead( ) ) + "\u001f";
		
		result += Integer.toString( getLemmingsTotal( ) );

		return result;
	}
	
	/**
	 * Returns null on any wrong type, missing field or non-integer count, so a caller never gets a
	 * partly filled message.
	 */
	protected static AbstractMessage parse( String data )
	{
		String type = null;
		String nextToken = null;
		
		int lemmingsReleased = 0;
		int lemmingsSaved = 0;
		int lemmingsDead = 0;
		int lemmingsTotal = 0;

		type = getMessageType( data );
		
		if ( type == null )
		{
			return null;
		}
		
		// Text whose type field is not TYPE_STAT is rejected here, before any tokenizing.
		if ( ! ( type.equals( MessageSettings.TYPE_STAT ) ) )
		{
			return null;
		}
		
		StringTokenizer st = new StringTokenizer( data, "\u001f" );
		
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		/* Bypass the message type */
		nextToken = st.nextToken( );
	
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		/* Get the author */
		nextToken = st.nextToken( );
		// The message exists from here on, but every later failure returns null, so it is simply
		// dropped.
		StatsMessage message = new StatsMessage( nextToken );
		
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		// Each count takes two checks: hasMoreTokens guards a missing field and
		// NumberFormatException guards a non-integer one. Either gives null.
		try
		{
			nextToken = st.nextToken( );
			lemmingsReleased = Integer.parseInt( nextToken );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		
		message.setLemmingsReleased( lemmingsReleased );
				
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		try
		{
			nextToken = st.nextToken( );
			lemmingsSaved = Integer.parseInt( nextToken );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		
		message.setLemmingsSaved( lemmingsSaved );
		
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		try
		{
			nextToken = st.nextToken( );
			lemmingsDead = Integer.parseInt( nextToken );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		
		message.setLemmingsDead( lemmingsDead );
		
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		try
		{
			nextToken = st.nextToken( );
			lemmingsTotal = Integer.parseInt( nextToken );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		
		message.setLemmingsTotal( lemmingsTotal );
		
		// Tokens after the total are never read, so trailing data is ignored.
		return message;
	}

	/**
	 * The list must hold the author String at index 0, then Integer released, saved, dead and
	 * total at indexes 1 to 4. A shorter list throws IndexOutOfBoundsException and a wrong element
	 * type throws ClassCastException.
	 */
	protected static AbstractMessage buildMessage( List values )
	{
		if ( values == null )
		{
			return null;
		}
		
		int cur = 0;
		
		StatsMessage message = new StatsMessage( ( String ) values.get( cur++ ) );
		message.setLemmingsReleased( ( ( Integer ) values.get( cur++ ) ).intValue( ) );
		message.setLemmingsSaved( ( ( Integer ) values.get( cur++ ) ).intValue( ) );
		message.setLemmingsDead( ( ( Integer ) values.get( cur++ ) ).intValue( ) );
		message.setLemmingsTotal( ( ( Integer ) values.get( cur++ ) ).intValue( ) );
		return message;
	}

}
