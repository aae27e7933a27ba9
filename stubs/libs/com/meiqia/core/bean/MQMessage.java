// Stand-in for Meiqia core's MQMessage: a chat message (the app only counts them).
package com.meiqia.core.bean;

public class MQMessage {
}
