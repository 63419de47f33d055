/*
 * Loads a native virtual-channel library once per process, then wraps one native handle that lists
 * channels, builds channel objects on demand and sends init events. load must succeed before any
 * other method is used, because each method works on the handle it returns. The init level starts
 * at 1 and moves stepwise through levels 0 to 3 in setInitState. The initEvents array remembers
 * which event was sent when each level was entered. Descents replay those events, and dispose
 * releases the handle.
 */
package hob.client;

import app.codec.StringUtil;

class c_libmsvcapi {
	/**
	 * Native handle from n_init, or 0 once disposed.
	 */
	long handle;
	/**
	 * initLevel indexes levelValues and initEvents, so it stays within 0 to 3.
	 */
	private int channelCount,initLevel,sendPriority;
	private c_vcmsvcapi[] channels;
	private String ipAddress;
	private int[] initEvents;

	private static final int[] levelValues = {
		-1,0,1,5};

	/**
	 * 0 means the load has not been tried, 1 means it is loaded, -1 means it failed; a failure
	 * stays in place for the life of the process.
	 */
	private static int loadState;
	private static Class libraryClass;


	static c_libmsvcapi load(Session s,String libraryName)
	{
		// Locks on a shared Class object, so the library load runs at most once even with
		// concurrent callers.
		synchronized(
			libraryClass==null?
			(libraryClass=
				classFor("hob.client.c_libmsvcapi")):
			libraryClass)
		{
			if(loadState==0)
			{
				try
				{
					if(!s.loadLibrary("hob.hltc.jnivcapi"))
					{
						loadState=-1;
						return null;
					}
					loadState=1;
				}
				catch(Throwable e)
				{
					StringUtil.logThrowable(e);

					loadState=-1;
					return null;
				}
			}
			else if(loadState==-1)
				return null;
		}

		String s2=s.getString("IPADDRESS","");

		// Option 0 is passed as 1 unless the VCFREELIBRARY flag is set.
		boolean free=!s.getFlag("VCFREELIBRARY");

		int sendPriority=s.getInt("VCSENDPRIORITY",-1);

		long handle;
		// A zero handle means the native init failed.
		if((handle=n_init(libraryName))==0)
		{
s.reportError(new StringBuffer().append("Could not load library ").append(libraryName).toString());
			return null;
		}

		c_libmsvcapi vcm=
			new c_libmsvcapi(handle,s2,free,sendPriority);

		return vcm;
	}

	private c_libmsvcapi(long handle,String ipAddress,
		boolean free,int sendPriority)
	{
		this.handle=handle;

		n_set_additional_option(this.handle,
			0,
			(free?1:0));

		initLevel=1;

		channelCount=n_get_channels(this.handle);

		this.ipAddress=ipAddress;
		this.sendPriority=sendPriority;

		initEvents=new int[levelValues.length];
		// With no channels the array stays null, but getChannel rejects every index before reading
		// it.
		if(channelCount>0)
			channels=new c_vcmsvcapi[channelCount];
	}

	final int getChannelCount()
	{
		return channelCount;
	}

	final String getChannelName(int index)
	{
		if(index<0||index>=channelCount)
			throw new IllegalArgumentException(
				"invalid channel index");

		return n_get_channel_name(handle,index);
	}

	final c_vcmsvcapi getChannel(int index)
	{
		if(index<0||index>=channelCount)
			throw new IllegalArgumentException(
				"invalid channel index");

		c_vcmsvcapi ca;
		// Builds each channel object on its first request and caches it, so later calls return the
		// same instance.
		if((ca=channels[index])==null)
		{
			String n=n_get_channel_name(handle,index);
			int o=n_get_channel_options(handle,index);
			ca=new c_vcmsvcapi(
				n,o,this,index,sendPriority);

			channels[index]=ca;
		}

		return ca;
	}

	// Steps the init level up or down to the level for the given state,
	// sending an init event for every level passed on the way.
	final void setInitState(int level)
	{
		int target=-1,value=-1;

		switch(level)
		{
		case 0:
			target=1;
			value=0;
			break;
		case 1:
		case 2:
			target=2;
			value=3;
			break;

		case 3:
			target=1;
			break;
		case 4:
			target=0;
			break;

		case 5:
			target=3;
			value=6;
			break;
		case 6:
			target=2;
			break;

		default:
			return;
		}

		int savedLevel=initLevel;

		// Rising from 0 to case 5 (target 3) sends levelValues 0 and 1 for levels 1 and 2, stores
		// 6 for level 3, then sends 5. Cases 3, 4 and 6 have no value, so they can only descend.
		if(target>savedLevel&&value!=-1)
		{
			for(int i=savedLevel;++i<target;)
				n_send_init_event(handle,
					initEvents[i]=levelValues[i],ipAddress);

			initEvents[target]=value;
			n_send_init_event(handle,level,ipAddress);

			initLevel=target;
		}
		else if(target<savedLevel)
		{
			// Falling from 3 to case 4 (target 0) resends initEvents[3], then initEvents[2], then
			// sends 4. An equal target sends nothing.
			for(int i=savedLevel;--i>target;)
				n_send_init_event(handle,initEvents[i+1],ipAddress);

			n_send_init_event(handle,level,ipAddress);

			initLevel=target;
		}
	}

	final void dispose()
	{
		// Zeroing the handle makes a repeat call, such as the one from finalize, do nothing.
		if(handle!=0)
		{
			n_dispose(handle);
			handle=0;
		}
	}

	protected void finalize()
	{
		dispose();
	}


	private static native long n_init(String libPath);
	private static native boolean n_set_additional_option(long hnd, int opt, int param);
	private static native int n_get_channels(long hnd);
	private static native String n_get_channel_name(long hnd, int idx);
	private static native int n_get_channel_options(long hnd, int idx);
	private static native boolean n_send_init_event(long hnd, int evTypeLW, String param);
	private static native void n_dispose(long hnd);


	private static Class classFor(String clsName) {
		try{
			return Class.forName(clsName);
		}catch(ClassNotFoundException e) {
			// Turns a checked lookup failure into an unchecked error, so it can be used inside the
			// synchronized expression.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
