package app.api.model;

/**
 * Posted when a chat request arrives by push; the chat tab reloads its requests. Carries no data.
 */
public class ChatRequestsEvent {
}
