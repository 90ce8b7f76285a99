package edu.gatech.cs2335.lemmings.networking;

import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.physics.PhysicsVector;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.awt.Shape;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class UpdateMessage extends AbstractMessage
{
	/**
	 * Only its x and y go into the text form.
	 */
	private Point viewPoint;
	private int lemmingsSaved;	
	/**
	 * Starts empty. addLemming appends to whichever list is current, so it also appends to a list
	 * passed in by buildMessage.
	 */
	private List lemmings = new Vector( );
	private List terrainUpdates = new Vector( );
	
	public UpdateMessage( String author )
	{
		super( MessageSettings.TYPE_UPDATE, author );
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
	 * @return Returns the viewPoint.
	 */
	public final Point getViewPoint( )
	{
		return this.viewPoint;
	}
	
	/**
	 * @param viewPoint The viewPoint to set.
	 */
	public final void setViewPoint( Point viewPoint )
	{
		this.viewPoint = viewPoint;
	}
	
	/**
	 * Returns the stored list itself, so a caller's changes show up in the next tokenize.
	 */
	public final List getLemmings( )
	{
		return lemmings;
	}
	
	public final List getTerrainUpdates( )
	{
		return terrainUpdates;
	}
	
	/**
	 * Replaces the list outright. buildMessage is the only caller.
	 */
	private final void setLemmings( List lems )
	{
		lemmings = lems;
	}
	
	public final void setTerrainUpdates( List terrain )
	{
		terrainUpdates = terrain;
	}
	
	public final void addLemming( Lemming lemming )
	{
		lemmings.add( lemming );
	}
	
	public final void addTerrainUpdate( Shape shape )
	{
		terrainUpdates.add( shape );
	}
	
	/**
	 * For example, view (3,4), 1 saved and two lemmings gives the six header fields, then 14
	 * lemming fields. Each lemming field ends with a separator, so the text ends with one when
	 * there is at least one lemming.
	 */
	public final String tokenize( )
	{
		Lemming curLem = null;
		List lemmings = null;

		// The count is taken once and written before the loop, so the loop writes exactly the
		// number of lemming records that the header declares.
		int numLemmings = this.getLemmings( ).size( );
		
		String result = getMessageType( ) + "\u001f";
		
		result += getAuthor( ) + "\u001f";

		Point view = this.getViewPoint( );
		result += Integer.toString( view.getX( ) ) + "\u001f";
		result += Integer.toString( view.getY( ) ) + "\u001f";
		result += Integer.toString( this.getLemmingsSaved( ) ) + "\u001f";
		result += Integer.toString( numLemmings ) + "\u001f";

		lemmings = this.getLemmings( );
		
		for ( int i = 0; i < numLemmings; i++ )
		{
			curLem = ( Lemming ) lemmings.get( i );
			
			// The occupation goes out as its id, and parse hands that string back to
			// setOccupation.
			result += curLem.getOccupation( ).getId( ) + "\u001f";
			
			result += Integer.toString( curLem.getPosition( ).getX( ) ) + "\u001f";
			result += Integer.toString( curLem.getPosition( ).getY( ) ) + "\u001f";
			result += Integer.toString( curLem.getPosition( ).getZ( ) ) + "\u001f";
			result += Integer.toString( curLem.getVelocity( ).getI( ) ) + "\u001f";
			result += Integer.toString( curLem.getVelocity( ).getJ( ) ) + "\u001f";
			result += Integer.toString( curLem.getVelocity( ).getK( ) ) + "\u001f";
		}
		
		
		return result;
	}
	
	/**
	 * Returns null as soon as any field is missing or a numeric field is not an integer, including
	 * inside any lemming record.
	 */
	protected static AbstractMessage parse( String data )
	{
		String type = null;
		String nextToken = null;
		
		int viewX = 0;
		int viewY = 0;
		// Parsing sets only x and y on this fresh Point, which matches what tokenize writes.
		Point view = new Point( );		
		int updateNum = 0;
		
		int position = 0;

		type = getMessageType( data );
		
		if ( type == null )
		{
			return null;
		}
		
		if ( ! ( type.equals( MessageSettings.TYPE_UPDATE ) ) )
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
		UpdateMessage message = new UpdateMessage( nextToken );
		
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		try
		{
			nextToken = st.nextToken( );
			viewX = Integer.parseInt( nextToken );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		try
		{
			nextToken = st.nextToken( );
			viewY = Integer.parseInt( nextToken );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		
		view.setX( viewX );
		view.setY( viewY );
		
		message.setViewPoint( view );
		
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		int lemSaved = 0;
		
		try
		{
			nextToken = st.nextToken( );
			lemSaved = Integer.parseInt( nextToken );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		
		message.setLemmingsSaved( lemSaved );
		
		if ( ! ( st.hasMoreTokens( ) ) )
		{
			return null;
		}
		
		try
		{
			nextToken = st.nextToken( );
			// This count decides how many seven-token lemming records the loop below expects. A
			// zero or negative count leaves the lemming list empty.
			updateNum = Integer.parseInt( nextToken );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		
		Lemming curLem = null;
		String occupation = null;
		int x = 0;
		int y = 0;
		int z = 0;
		int i = 0;
		int j = 0;
		int k = 0;	
		
		for ( int idx = 0; idx < updateNum; idx++ )
		{
			// Each record gets its own Lemming, because addLemming stores the reference rather
			// than the values.
			curLem = new Lemming( );
			
			if ( ! ( st.hasMoreTokens( ) ) )
			{
				return null;
			}
			
			occupation = st.nextToken( );
			
			if ( ! ( st.hasMoreTokens( ) ) )
			{
				return null;
			}
			
			try
			{
				x = Integer.parseInt( st.nextToken( ) );
			}
			catch ( NumberFormatException e )
			{
				return null;
			}
			
			if ( ! ( st.hasMoreTokens( ) ) )
			{
				return null;
			}
			
			try
			{
				y = Integer.parseInt( st.nextToken( ) );
			}
			catch ( NumberFormatException e )
			{
				return null;
			}
			
			if ( ! ( st.hasMoreTokens( ) ) )
			{
				return null;
			}
			
			try
			{
				z = Integer.parseInt( st.nextToken( ) );
			}
			catch ( NumberFormatException e )
			{
				return null;
			}
			
			if ( ! ( st.hasMoreTokens( ) ) )
			{
				return null;
			}
			
			try
			{
				i = Integer.parseInt( st.nextToken( ) );
			}
			catch ( NumberFormatException e )
			{
				return null;
			}
			
			if ( ! ( st.hasMoreTokens( ) ) )
			{
				return null;
			}
			
			try
			{
				j = Integer.parseInt( st.nextToken( ) );
			}
			catch ( NumberFormatException e )
			{
				return null;
			}
			
			if ( ! ( st.hasMoreTokens( ) ) )
			{
				return null;
			}
			
			try
			{
				k = Integer.parseInt( st.nextToken( ) );
			}
			catch ( NumberFormatException e )
			{
				return null;
			}
			
			// The setters run only after all seven tokens of the record have parsed, so a failing
			// record never reaches the list.
			curLem.setOccupation( occupation );
			curLem.setPosition( new Point( x, y, z ) );
			curLem.setVelocity( new PhysicsVector( i, j, k ) );
			
			message.addLemming( curLem );
			
		}
		
		// Tokens after the last declared record are not read.
		return message;
	}

	/**
	 * Expected order: the author String, the view Point, an Integer saved count, then the List of
	 * lemmings. A shorter list or a wrong element type throws from get or from the cast.
	 */
	protected static AbstractMessage buildMessage( List values )
	{
		if ( values == null )
		{
			return null;
		}
		
		int cur = 0;
		
		UpdateMessage message = new UpdateMessage( ( String ) values.get( cur++ ) );
		message.setViewPoint( ( Point ) values.get( cur++ ) );
		message.setLemmingsSaved( ( ( Integer ) values.get( cur++ ) ).intValue( ) );
		// The caller's list becomes this message's list, so later changes through either reference
		// affect both.
		message.setLemmings( ( List ) values.get( cur++ ) );
		return message;
	}

}
