package com.tendcloud.tenddata;

import java.util.HashMap;

/**
 * Stand-in for TalkingData's player account: one per account id, keeping the type it is given.
 */
public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS, REGISTERED
	}

	private static final HashMap<String, TDGAAccount> accounts = new HashMap<String, TDGAAccount>();
	private final String accountId;
	private AccountType accountType;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * The account of that id, made on its first use; null for no id.
	 */
	public static TDGAAccount setAccount(String accountId) {
		if (accountId == null) {
			return null;
		}
		TDGAAccount account = accounts.get(accountId);
		if (account == null) {
			account = new TDGAAccount(accountId);
			accounts.put(accountId, account);
		}
		return account;
	}

	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
	}

	public AccountType getAccountType() {
		return accountType;
	}

	public String toString() {
		return accountId + " (" + accountType + ")";
	}
}
