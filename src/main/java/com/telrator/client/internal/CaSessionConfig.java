package com.telrator.client.internal;

import com.telrator.common.security.EncryptedString;

import java.util.Locale;
import java.util.Map;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * Connection and login settings for one client session. Every shorter constructor ends in the full
 * one, which fills the gaps: encrypt false, clientHost equal to host, SSO off, null spn, maps and
 * license token, null socket factory and the JVM default locale.
 */
public class CaSessionConfig  {
	/**
	 * The human name of the connected server.
	 */
	protected String name;
	/** The DNS or IP of the connected host. */
	protected String host;
	/** The port of the connected host. */
	protected int port;
	/** The logged in user name. */
	protected String user;
	/** The logged in users domain. */
	protected String domain;
	/** The password, maybe null. */
	protected EncryptedString password;
	/** Idle time out */
	protected Integer timeout;
	/** The encrypt flag. */ 
	protected boolean encrypt;
	/** The host this sessions is on. */
	protected String clientHost;
	/** The session token to use. */
	protected String sessionToken;
	/** The client license token, null if not set */
	protected String clientLicenseToken;

	/** Is the session built on a Webservice login that uses SSO? */
	protected boolean sso;
	/** The SSO auth service principal name. */
	protected String spn;
	/** Specifies the share stat strings we expect from the client. */
	protected Map sharedStat;
	/** Specifies the option strings we are requesting from the client. */
	protected Map options;
	/** The secure protocol socket factory, if null then default SSL is used */
	protected SSLConnectionSocketFactory sslSocketFactory;
	/** The locale of the session. */
	protected Locale locale;

	/**
	 * Construct a session config.
	 * @param name the name of the server we are connecting to
	 * @param host The host name or IP address
	 * @param port the host port
	 * @param user The username
	 * @param domain The users domain
	 * @param password the clear text password
	 * @param timeout The idle time out
	 */
	public CaSessionConfig(String name, String host, int port, String user,
						   String domain, String password, Integer timeout) 
	{
		// clientHost falls back to the server host.
		this(name, host, port, user, domain, password, timeout, false, host);
	}

	/**
	 * Construct a session config.
	 * @param name the name of the server we are connecting to
	 * @param host The host name or IP address
	 * @param port the host port
	 * @param user The username
	 * @param domain The users domain
	 * @param password the clear text password
	 * @param timeout The idle time out
	 * @param encrypt The encrypt flag
	 */
	public CaSessionConfig(String name, String host, int port, String user,
						   String domain, String password, Integer timeout, boolean encrypt) 
	{
		this(name, host, port, user, domain, password, timeout, encrypt, host);
	}
	
	/**
	 * Construct a session config.
	 * @param name the name of the server we are connecting to
	 * @param host The host name or IP address
	 * @param port the host port
	 * @param user The username
	 * @param domain The users domain
	 * @param password the clear text password
	 * @param timeout The idle time out
	 * @param clientHost The host this sessions is on.
	 */
	public CaSessionConfig(String name, String host, int port, String user,
						   String domain, String password, Integer timeout, String clientHost) 
	{
		this(name, host, port, user, domain, password, timeout, false, clientHost);
	}
	
	/**
	 * Construct a session config.
	 * @param name the name of the server we are connecting to
	 * @param host The host name or IP address
	 * @param port the host port
	 * @param user The username
	 * @param domain The users domain
	 * @param password the clear text password
	 * @param timeout The idle time out
	 * @param encrypt The encrypt flag
	 * @param clientHost The host this sessions is on.
	 */
	public CaSessionConfig(String name, String host, int port, String user,
						   String domain, String password, Integer timeout, boolean encrypt, String clientHost) 
	{
		// SSO is off and the spn, shared stat, options and license token are all null.
		this(name, host, port, user, domain, password, timeout, encrypt, clientHost, false, null, null, null, null);
	}
	
	/**
	 * Construct a session config.
	 * @param name the name of the server we are connecting to
	 * @param host The host name or IP address
	 * @param port the host port
	 * @param user The username
	 * @param domain The users domain
	 * @param password the clear text password
	 * @param timeout The idle time out
	 * @param encrypt The encrypt flag
	 * @param clientHost The host this sessions is on.
	 * @param sso is the user from a SSO webservice login
	 * @param spn The SSO auth service principal name.
	 * @param sharedStat The SSO share stat strings that we expect from the client.
	 */
	public CaSessionConfig(String name, String host, int port, String user,
						   String domain, String password, Integer timeout, boolean encrypt, String clientHost, 
						   boolean sso, String spn, Map sharedStat, Map options, String clientLicenseToken) 
	{
		this(name, host, port, user, domain, password, timeout, encrypt, 
			clientHost, sso, spn, sharedStat, options, 
			clientLicenseToken, null);
	}
	
	/**
	 * Construct a session config.
	 * @param name the name of the server we are connecting to
	 * @param host The host name or IP address
	 * @param port the host port
	 * @param user The username
	 * @param domain The users domain
	 * @param password the clear text password
	 * @param timeout The idle time out
	 * @param encrypt The encrypt flag
	 * @param clientHost The host this sessions is on.
	 * @param sso is the user from a SSO webservice login
	 * @param spn The SSO auth service principal name.
	 * @param sharedStat The SSO share stat strings that we expect from the client.
	 * @param sslSocketFactory The ssl socket factory to set, if null the default secure socket protocol (SSL) is used.
	 */
	public CaSessionConfig(String name, String host, int port, String user,
						   String domain, String password, Integer timeout, boolean encrypt, String clientHost, 
						   boolean sso, String spn, Map sharedStat, Map options, String clientLicenseToken,
						   SSLConnectionSocketFactory sslSocketFactory) 
	{
		// The JVM default locale is read once here, when the config is built.
		this(name, host, port, user,	domain, password, timeout, encrypt, 
			clientHost, sso, spn, sharedStat, options, 
			clientLicenseToken, sslSocketFactory, Locale.getDefault());
	}

	/**
	 * Construct a session config.
	 * @param name the name of the server we are connecting to
	 * @param host The host name or IP address
	 * @param port the host port
	 * @param user The username
	 * @param domain The users domain
	 * @param password A String, byte[] or EncryptedString: the clear or encrypted password
	 * @param timeout The idle time out
	 * @param encrypt The encrypt flag
	 * @param clientHost The host this sessions is on.
	 * @param sso is the user from a SSO webservice login
	 * @param spn The SSO auth service principal name.
	 * @param sharedStat The SSO share stat strings that we expect from the client.
	 * @param sslSocketFactory The ssl socket factory to set, if null the default secure socket protocol (SSL) is used.
	 * @param locale The user locale
	 */
	public CaSessionConfig(String name, String host, int port, String user,
						   String domain, Object password, Integer timeout, boolean encrypt, String clientHost, 
						   boolean sso, String spn, Map sharedStat, Map options, String clientLicenseToken,
						   SSLConnectionSocketFactory sslSocketFactory, Locale locale)
	{
		this.name = name;
		this.host = host;
		this.port = port;
		this.user = user;
		this.domain = domain;
		// The password may be a String, byte[] or EncryptedString; null or any other type leaves
		// it null. A failure while encrypting surfaces as IllegalStateException, so construction
		// can throw.
		setPassword(password);
		this.timeout = timeout;
		this.encrypt = encrypt;
		this.clientHost = clientHost;
		this.clientLicenseToken = clientLicenseToken;
		setSso(sso);
		setSpn(spn);
		setSharedStat(sharedStat);
		setOptions(options);
		this.sslSocketFactory = sslSocketFactory;
		this.locale = locale;
		// Only null is replaced, after the other assignments; an empty name is kept.
		if (name == null) {
			this.name = "Client";
		}
	}
	
	/**
	 * Copies every field, including the session token that the other constructors never set. The
	 * password is rebuilt through setPassword. The maps, socket factory and locale are assigned by
	 * reference, so the copy shares them with the source. A null name is kept here, not replaced
	 * with "Client".
	 */
	public CaSessionConfig(CaSessionConfig copy) {
		this.name = copy.name;
		this.host = copy.host;
		this.port = copy.port;
		this.user = copy.user;
		this.domain = copy.domain;
		setPassword(copy.password);
		this.timeout = copy.timeout;
		this.sessionToken = copy.sessionToken;
		this.encrypt = copy.encrypt;
		this.clientHost = copy.clientHost;
		this.clientLicenseToken = copy.clientLicenseToken;
		this.sso = copy.sso;
		this.spn = copy.spn;
		this.sharedStat = copy.sharedStat;
		this.options = copy.options;
		this.sslSocketFactory = copy.sslSocketFactory;
		this.locale = copy.locale;
	}

	public String getClientHost() {
		return clientHost;
	}
	
	/** The encrypt flag */
	public boolean isEncrypt() {
		return encrypt;
	}
	
	/** The human name of the connected server */
	public String getName() {
		return this.name;
	}
	
	/** The DNS or IP of the connected host */
	public String getHost() {
		return this.host;
	}
	
	/** The port of the connected host */
	public int getPort() {
		return this.port;
	}
	
	/** The logged in user name */
	public String getUser() {
		return this.user;
	}
	
	/** Get the domain of the logged in user */
	public String getDomain() {
		return domain;
	}
	
	/** The encrypted password, maybe null */
	public EncryptedString getPassword() {
		return password;
	}
	
	/** Idle time out */
	public Integer getTimeout() {
		return timeout;
	}
	
	/** The session token to use */
	public String getSessionToken() {
		return sessionToken;
	}
	
	/** Set the session token */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	/**
	 * Utility method to get the username with an at sign and the domain name, for example user@domain.
	 * @return Returns the username with at sign and domain name.
	 */
	public String getUserWithDomain() {
		// With no domain the user name is returned without escaping, and a null user with no
		// license token gives null. With a domain, user "a@b" and domain "d" give "a&#64;b@d", or
		// "a&#64;b@d?licenseToken=t" for token "t". The token is never escaped, and a null user
		// here throws NullPointerException.
		if(domain == null) {
			return clientLicenseToken == null ? user : user + "?licenseToken=" + clientLicenseToken;
		} else {
			// Escape the characters of the user name that would otherwise be read as delimiters.
			String entity = null;
			StringBuffer buff = null;
			// The walk goes from the end so that putting a longer entity in place of one character
			// leaves the indexes still to visit unchanged.
			for (int i = (user.length() - 1); i != -1; --i) {
				char c = user.charAt(i);
				switch (c) {
					case '&': entity = "&#38;"; break;
					case ':': entity = "&#58;"; break;
					case '=': entity = "&#61;"; break;
					case '?': entity = "&#63;"; break;
					case '@': entity = "&#64;"; break;
					default: continue;
				}
				// The buffer is made only on the first match, so a name with nothing to escape is
				// returned as the same String.
				if (buff == null) {
					buff = new StringBuffer(user);
				}
				buff.replace(i, i + 1, entity);
			}
		
			return ((buff != null) ? buff.toString() : user) + "@" + domain + 
				(clientLicenseToken == null ? "" : "?licenseToken=" + clientLicenseToken) ;
		}
	}
	
	/**
	 * String and byte[] count as clear text and are encrypted here. An EncryptedString is rebuilt
	 * from its encrypted text. Null or any other type clears the password. Any exception is
	 * wrapped in IllegalStateException.
	 */
	public void setPassword(Object newPassword) {
		try {
			if (newPassword instanceof String) {
				this.password = EncryptedString.createFromClearText((String) newPassword);
			}
			else if (newPassword instanceof byte[]) {
				this.password = EncryptedString.createFromClearText((byte[]) newPassword);
			}
			else if (newPassword instanceof EncryptedString) {
				this.password = EncryptedString.createFromEncryptedText(
					((EncryptedString) newPassword).getEncrypted());
			}
			else {
				// Any other type clears the password.
				this.password = null;
			}
		} catch (Exception e) {
			throw new IllegalStateException("Password parsing error: ", e);
		}
	}
	
	
	/**
	 * Is the session built on a Webservice login that uses SSO?
	 * @return True if the session is built on a Webservice login that uses SSO.
	 */
	public boolean isSso() {
		return sso;
	}
	
	/**
	 * Set the flag that the session is built on a Webservice login that uses SSO?
	 * @param sso Is the session built on a Webservice login that uses SSO?
	 */
	public void setSso(boolean sso) {
		this.sso = sso;
	}
	
	/**
	 * Gets the SSO auth service principal name.
	 * @return The SSO auth service principal name.
	 */
	public String getSpn() {
		return spn;
	}
	
	/**
	 * Sets the SSO auth service principal name.
	 * @param spn The SSO auth service principal name to be set.
	 */
	public void setSpn(String spn) {
		this.spn = spn;
	}
	
	/**
	 * Get the SSO share stat strings that we expect from the client.
	 * @return The SSO share stat strings that we expect from the client.
	 */
	public Map getSharedStat() {
		return sharedStat;
	}
	
	/**
	 * Sets the SSO share stat strings that we expect from the client.
	 * @param sharedStat SSO share stat strings that we expect from the client.
	 */
	public void setSharedStat(Map sharedStat) {
		this.sharedStat = sharedStat;
	}
	
	/**
	 * Get the option strings that we requested from the client.
	 * @return The option strings that we requested from the client.
	 */
	public Map getOptions() {
		return options;
	}
	
	/**
	 * Sets the option strings that we requested from the client.
	 * @param options The option strings that we requested from the client.
	 */
	public void setOptions(Map options) {
		this.options = options;
	}
	
	/**
	* Get the secure protocol socket factory.
	* @return The secure protocol socket factory.
	*/
	public SSLConnectionSocketFactory getSecureProtocolSocketFactory() {
		// Null means the default SSL socket factory is used.
		return this.sslSocketFactory;
	}
	
	/**
	 * Sets the secure protocol socket factory.
	 * If the factory is null then the default secure protocol socket factory is used.
	 * @param factory The secure protocol socket factory.
	 */
	public void setSecureProtocolSocketFactory(SSLConnectionSocketFactory factory) {
		this.sslSocketFactory = factory;
	}
	
	public Locale getLocale() {
		// Null only when the full constructor was given a null locale.
		return locale;
	}

}
