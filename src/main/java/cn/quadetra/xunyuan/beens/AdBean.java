/*
 * Plain data holder for one ad row, filled through setters and read by the ad list and its
 * download listener.
 */
package cn.quadetra.xunyuan.beens;

/**
 * One ad row: its name, description, download description, logo url and download link.
 */
public class AdBean {

	private String name;
	private String desc;
	/**
	 * Shown as the row's size text, such as "10 MB" in the ad test.
	 */
	private String downDesc;
	/**
	 * Loaded with a crop thumbnail query appended, as the ad test's expected url shows.
	 */
	private String logoUrl;
	/**
	 * A null or empty link makes the download tap open nothing.
	 */
	private String downUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDownDesc() {
		return downDesc;
	}

	public void setDownDesc(String downDesc) {
		this.downDesc = downDesc;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
