/*
 * Theme record kept in preferences as one "@"-joined string. toPref writes ten fields, and the
 * String constructor reads them back, unescaping the title and turning the text "null" into null.
 * A theme can also be built from a file name and title, or copied from another theme through that
 * round trip. Two comparators put the theme titled "Current" first and sort the others by title or
 * by modified time.
 */
package com.allarix.wp.settings;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

public class Theme implements Comparable<Theme>
{
	/**
	 * Sorts by title with the default Collator, then newest modified first, since box1 comes from
	 * object2. Example: two "Beach" themes modified at 5 and 9 put the 9 one first.
	 */
	public static final Comparator<Theme> sColorProfileComparator = new Comparator<Theme>() {

        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(Theme object1, Theme object2) {
            if ("Current".equals(object1.title)) {
                return -1;
            } else if ("Current".equals(object2.title)) {
                return 1;
            } else {
            	int titleCompare = collator.compare(object1.title, object2.title);
            	if(titleCompare != 0)
            	{
            		return titleCompare;
            	}
            	
            	Long box1 = object2.getModifiedLong();
                Long box2 = object1.getModifiedLong();
                if (box1 < box2) {
                    return -1;
                }
                if (box1 > box2) {
                    return 1;
                }
                return 0;
            }
        }
    };
    
    /**
     * Sorts newest modified first and breaks ties by title in reverse order, since the arguments
     * are swapped. Example: equal times with "Alps" and "Zen" put "Zen" first.
     */
    public static final Comparator<Theme> sColorProfileComparatorTime = new Comparator<Theme>() {

        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(Theme object1, Theme object2) {
            if ("Current".equals(object1.title)) {
                return -1;
            } else if ("Current".equals(object2.title)) {
                return 1;
            } else {
            	
            	Long box1 = object2.getModifiedLong();
                Long box2 = object1.getModifiedLong();
                if (box1 < box2) {
                    return -1;
                }
                if (box1 > box2) {
                    return 1;
                }
                
                return collator.compare(object2.title, object1.title);
            }
        }
    };

    public String file;
    public String encode;
    public boolean isDefault;
    public boolean deleted = false;
    private String key;
	public String userId;
    public String userName;
    protected Long created;
    protected Long modified;
    private static final String DELIM = "@";
    
    public String title;
    
    protected Theme(){}

    /**
     * Fields 0 to 6 must be present. Fields 7 to 9 fall back on a parse or index error: created to
     * 0L, modified to created, deleted to false. Example:
     * "T@f@null@false@null@null@null@null@null" gives created 0L, modified 0L and deleted false.
     */
    protected Theme(String pref)
    {
    	String[] parts = pref.split(DELIM);
        
		// Undoes toPref in reverse order: "%40" back to "@" first, then "%25" back to "%".
		title = parts[0].replace("%40", DELIM).replace("%25", "%");
		file = parts[1];
		encode = parts[2];
		isDefault = Boolean.parseBoolean(parts[3]);
		key = parts[4];
		userId = parts[5];
		userName = parts[6];
		try
		{
			created = Long.parseLong(parts[7]);
		}catch (Exception e) { created = 0L; }
		try
		{
			modified = Long.parseLong(parts[8]);
		}catch (Exception e) { modified = created; }
		
		try
		{
			deleted = Boolean.parseBoolean(parts[9]);
		}catch (Exception e) { deleted = false; }
		
		// null values are stored as the text "null"
		if("null".equals(encode))
		{
			encode = null;
		}
		if("null".equals(key))
		{
			key = null;
		}
		if("null".equals(userId))
		{
			userId = null;
		}
		if("null".equals(userName))
		{
			userName = null;
		}
    }
    
    /**
     * A "Current" file gets a null key; any other file gets a new unique push id from the theme
     * library.
     */
    protected Theme(String fileName, String pTitle)
    {
        String pushId = null;
    	
    	if(!"Current".equals(fileName))
    	{
    		pushId = JokoApplication.getThemeLibrary().getUniquePushId();
    	}
    	
    	init(fileName, pTitle, pushId);
    }
    
    protected Theme(String fileName, String pTitle, String pushId)
    {
    	init(fileName, pTitle, pushId);
    }
    
    private void init(String fileName, String pTitle, String pushId)
    {
    	file = fileName;
    	
        key = pushId;
        
    	// Keeps only the text before the first "|": "Sunset|v2" becomes "Sunset".
    	int offset = pTitle.indexOf("|");
        if(offset < 0)
        {
        	title = pTitle;
        }
        else
        {
        	title = pTitle.substring(0, offset);
        }

    }
    
    /**
     * Copies by running the old theme through toPref and parsing it back, so all ten stored fields
     * carry over.
     */
    protected Theme(Theme oldTheme)
    {
    	this(oldTheme.toPref());
    }
    
    /**
     * Null fields are written as the text "null". Example: title "a@b%" is stored as "a%40b%25";
     * "%" is escaped first, so an existing "%40" in a title is not read back as "@".
     */
    public String toPref()
    {
    	// the title may hold the delimiter, so it is stored escaped
    	return TextUtils.join(DELIM, new Object[]{
				title == null ? null : title.replace("%", "%25").replace(DELIM, "%40"),
				file,
				encode, 
				isDefault, 
				key, 
				userId,
				userName, 
				created, 
				modified,
				deleted});
    }
    
    @Override
    public String toString()
    {
    	return getTitle();
    }
    
    public String getTitle()
    {
    	return title;
    }
    
    public String getEncode()
    {
    	return encode;
    }

    public boolean getIsDefault()
    {
    	return isDefault;
    }

    public String getKey()
	{
		return key;
	}
    public void setKey(String key)
	{
		this.key = key;
	}
    
    public String getFile()
	{
		return file;
	}
    
    public void setCreated(Long pCreated)
	{
		created = pCreated;
	}
	public void setModified(Long pModified)
	{
		modified = pModified;
	}
    
    /**
     * Orders by hashCode alone, unlike either comparator, so distinct themes can compare as 0.
     */
    @Override
    public int compareTo(Theme another) {
        return compareInts(this.hashCode(), another.hashCode());
    }
    
    private int compareInts(int lhs, int rhs) {
        return lhs == rhs ? 0 : lhs < rhs ? -1 : 1;
    }
    
	/**
	 * Each of these calls JokoApplication.throwOnlineException with its own name and then returns
	 * null or 0L; the comparators reach this through getModifiedLong.
	 */
	public Object getCreated()
	{
		JokoApplication.throwOnlineException("getCreated");
		return null;
	}
	
	public Long getCreatedLong()
	{
		JokoApplication.throwOnlineException("getCreatedLong");
		return 0L;
	}
	
	public Long getModifiedLong()
	{
		JokoApplication.throwOnlineException("getModifiedLong");
		return 0L;
	}

	public Map<String, String> getModified()
	{
		JokoApplication.throwOnlineException("getModified");
		return null;
	}

	public void setShareStuff()
	{
		JokoApplication.throwOnlineException("setShareStuff");
	}
	
}
