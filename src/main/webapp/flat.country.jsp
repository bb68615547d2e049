<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Address entry: country</title></head>
<body>
<h1>Address entry</h1>
<c:if test="${not empty sessionScope.ErrorInfo}">
  <p><strong>The address server could not be reached:</strong> <c:out value="${sessionScope.ErrorInfo}"/></p>
</c:if>
<p>Choose the country of the address:</p>
<ul>
<c:forEach items="${sessionScope.DropList}" var="dataSet">
  <c:url var="choose" value="Controller">
    <c:param name="Command" value="FlatPromptEntry"/>
    <c:param name="DataId" value="${dataSet.ID}"/>
    <c:param name="CountryName" value="${dataSet.name}"/>
  </c:url>
  <li><a href="${choose}"><c:out value="${dataSet.name}"/></a></li>
</c:forEach>
</ul>
<p><a href="index.htm">Start page</a></p>
</body>
</html>
