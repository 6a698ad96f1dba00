{"version": 1, "columns": [
  {"columnId": 303, "columnName": "我的评论", "columnStyle": "303"},
  {"columnId": 302, "columnName": "我的收藏", "columnStyle": "302"},
  {"columnId": 1000004, "columnName": "阅读历史", "columnStyle": "1000004"},
  {"columnId": 304, "columnName": "我的阅读", "columnStyle": "304"},
  {"columnId": 301, "columnName": "我的消息", "columnStyle": "301"},
  {"columnId": 309, "columnName": "我的关注", "columnStyle": "309"},
  {"columnId": 314, "columnName": "我的活动", "columnStyle": "314"},
  {"columnId": 311, "columnName": "我的问政", "columnStyle": "311"},
  {"columnId": 310, "columnName": "我的问吧", "columnStyle": "310"},
  {"columnId": 318, "columnName": "我的话题", "columnStyle": "318"},
  {"columnId": 308, "columnName": "离线下载", "columnStyle": "308"},
  {"columnId": 317, "columnName": "邀请好友", "columnStyle": "317"},
  {"columnId": 307, "columnName": "意见反馈", "columnStyle": "307"},
  {"columnId": 306, "columnName": "设置", "columnStyle": "306"}
]}
