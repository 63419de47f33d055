/*
 * Contract for verifying credentials passed as six or seven strings, and for reporting a machine
 * identifier.
 */
package app.codec;

/**
 * Interface used to check signed credentials.
 */
public interface CredentialChecker {
	
	boolean verifyLicense(String first, String second, String third, String fourth, String fifth, String sixth);
	
	boolean verifyLicenseExtended(String first, String second, String third, String fourth, String fifth, String sixth, String seventh);
	
  String getMachineId();
}
