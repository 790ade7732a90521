/*
 * Lists friend request statuses, each with a label string identical to its constant name, read
 * through getLabel.
 */
package app.model;

public enum FriendRequestStatus {
	REQUESTED("REQUESTED"),
	APPROVED("APPROVED"),
	REVOKED("REVOKED"),
	REJECT("REJECT");

	public String label;

	FriendRequestStatus(String label){
		this.label = label;
	}

	public String getLabel(){
		return label;
	}
}
