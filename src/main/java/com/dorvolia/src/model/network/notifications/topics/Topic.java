/*
 * One entry of the subscribed topics list; it declares no fields.
 */
package com.dorvolia.src.model.network.notifications.topics;

public class Topic {
}
