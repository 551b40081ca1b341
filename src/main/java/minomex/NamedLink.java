/*
 * Mutable pair of a name and a url, exposed both as public fields and through getters and setters.
 */
package minomex;

public class NamedLink {
	public String name;

	public String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
