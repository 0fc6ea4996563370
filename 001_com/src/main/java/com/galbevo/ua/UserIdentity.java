/*
 * Holds one kind of user credential, chosen by the constructor, which fixes the token type; only
 * that kind's fields are set and the rest stay null.
 */
package com.galbevo.ua;

import java.util.Arrays;
import java.util.Objects;

import org.opcfoundation.ua.core.UserTokenType;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.PrivKey;

/**
 * The user of a session: anonymous, a user name with a password, a
 * certificate with its private key, or an issued token.
 */
public class UserIdentity {
	private final UserTokenType type;
	private String name;
	private String password;
	private Cert certificate;
	private PrivKey privateKey;
	private byte[] issuedIdentityToken;

	/** An anonymous user. */
	public UserIdentity() {
		// An anonymous identity sets no credential fields, so every getter but getType() returns
		// null.
		this.type = UserTokenType.Anonymous;
	}

	public UserIdentity(String name, String password) {
		this.type = UserTokenType.UserName;
		this.name = name;
		this.password = password;
	}

	public UserIdentity(Cert certificate, PrivKey privateKey) {
		this.type = UserTokenType.Certificate;
		this.certificate = certificate;
		this.privateKey = privateKey;
	}

	public UserIdentity(byte[] issuedIdentityToken) {
		this.type = UserTokenType.IssuedToken;
		this.issuedIdentityToken = issuedIdentityToken;
	}

	public Cert getCertificate() {
		return certificate;
	}

	public byte[] getIssuedIdentityToken() {
		return issuedIdentityToken;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public PrivKey getPrivateKey() {
		return privateKey;
	}

	public UserTokenType getType() {
		return type;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final UserIdentity other = (UserIdentity) obj;
		// Compares the type, name, password, certificate and the token's contents byte by byte;
		// the private key is left out.
		return (type == other.type) && Objects.equals(name, other.name)
				&& Objects.equals(password, other.password)
				&& Objects.equals(certificate, other.certificate)
				&& Arrays.equals(issuedIdentityToken, other.issuedIdentityToken);
	}

	@Override
	public int hashCode() {
		// Hashes only type, name and certificate, all fields that equals() compares, so equal
		// identities share a hash.
		return Objects.hash(type, name, certificate);
	}

	/** The password is not shown. */
	@Override
	public String toString() {
		// Gives the type alone, or the type, a space and the name for a user-name identity; this
		// text appears in SessionActivationException messages.
		return type + (name == null ? "" : " " + name);
	}
}
