/*
 * Holds one history entry of a resource group: its id and whether it has been tested and deployed.
 * All three fields are mutable; the no-argument constructor starts with an empty id and both flags
 * false.
 */
package radis.client;

/**
 * 资源组（RadisGroup）的历史记录
 *
 */
public class RadisGroupHistory
{
	private boolean isTested;
	private boolean isDeployed;
	private String historyId;
	
	public RadisGroupHistory()
	{
		this.historyId = "";
		this.isTested = false;
		this.isDeployed = false;
	}
	
	public RadisGroupHistory(String historyId, boolean isTested, boolean isDeployed)
	{
		this.historyId = historyId;
		this.isTested = isTested;
		this.isDeployed = isDeployed;
	}
	
	public void setTested(boolean isTested)
	{
		this.isTested = isTested;	
	}
	
	public boolean isTested()
	{
		return this.isTested;
	}
	
	public void setDeployed(boolean isDeployed)
	{
		this.isDeployed = isDeployed;
	}
	
	public boolean isDeployed()
	{
		return this.isDeployed;
	}

	public String getHistoryId()
	{
		return this.historyId;
	}

	public void setHistoryId(String hid)
	{
		this.historyId = hid;
	}
	
	@Override
	public String toString()
	{
		// Cli's list_history prints this one-line form for each entry.
		return "[RadisGroupHistory] " + "historyId=" + historyId + " tested=" + isTested + " deployed=" + isDeployed;
	}
}
